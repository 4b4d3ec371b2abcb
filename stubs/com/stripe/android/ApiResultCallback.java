// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android;

public interface ApiResultCallback<T> {
    void onSuccess(T aResult);

    void onError(Exception aError);
}
