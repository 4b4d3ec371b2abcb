// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android.model;

public interface StripeIntent {
    enum Status {
        Succeeded,
        RequiresPaymentMethod
    }
}
