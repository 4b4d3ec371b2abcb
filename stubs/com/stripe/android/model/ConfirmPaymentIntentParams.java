// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {
    private final String mClientSecret;

    private ConfirmPaymentIntentParams(String aClientSecret) {
        mClientSecret = aClientSecret;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams aParams, String aClientSecret) {
        return new ConfirmPaymentIntentParams(aClientSecret);
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
