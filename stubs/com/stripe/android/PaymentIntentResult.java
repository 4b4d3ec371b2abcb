// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public class PaymentIntentResult {
    private final PaymentIntent mIntent;

    PaymentIntentResult(PaymentIntent aIntent) {
        mIntent = aIntent;
    }

    public PaymentIntent getIntent() {
        return mIntent;
    }
}
