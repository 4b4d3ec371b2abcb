// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android;

import android.content.Context;

/**
 * Holds the publishable key the app starts with; the stand-in talks to no billing service.
 */
public class PaymentConfiguration {
    static String sPublishableKey;

    public static void init(Context aContext, String aPublishableKey) {
        sPublishableKey = aPublishableKey;
    }
}
