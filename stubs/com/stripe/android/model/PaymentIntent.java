// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android.model;

public class PaymentIntent {
    private final String mId;
    private final StripeIntent.Status mStatus;

    public PaymentIntent(String aId, StripeIntent.Status aStatus) {
        mId = aId;
        mStatus = aStatus;
    }

    public String getId() {
        return mId;
    }

    public StripeIntent.Status getStatus() {
        return mStatus;
    }
}
