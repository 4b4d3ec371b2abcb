// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

/**
 * Confirms a payment through PaymentAuthActivity, which answers at once. Every payment stays
 * unpaid (RequiresPaymentMethod) unless a test has called succeedNextPayment() first.
 */
public class Stripe {
    static final int REQUEST_PAYMENT = 50000;
    static final String EXTRA_CLIENT_SECRET = "client_secret";
    static final String EXTRA_INTENT_ID = "intent_id";
    static final String EXTRA_STATUS = "status";

    private static boolean sSucceedNext;

    public Stripe(Context aContext, String aPublishableKey) {
        // The stand-in reaches no billing service, so it needs neither.
    }

    /**
     * Test hook: the next confirmed payment succeeds. Only tests may call it; the app never does.
     */
    public static void succeedNextPayment() {
        sSucceedNext = true;
    }

    public void confirmPayment(Activity aActivity, ConfirmPaymentIntentParams aParams) {
        StripeIntent.Status lStatus = sSucceedNext
                ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod;
        sSucceedNext = false;
        Intent lIntent = new Intent(aActivity, PaymentAuthActivity.class)
                .putExtra(EXTRA_CLIENT_SECRET, aParams.getClientSecret())
                .putExtra(EXTRA_STATUS, lStatus.name());
        aActivity.startActivityForResult(lIntent, REQUEST_PAYMENT);
    }

    /**
     * Reads what PaymentAuthActivity answered; a foreign request code or missing data is an error.
     */
    public void onPaymentResult(int aRequestCode, Intent aData, ApiResultCallback<PaymentIntentResult> aCallback) {
        if (aRequestCode != REQUEST_PAYMENT || aData == null || !aData.hasExtra(EXTRA_INTENT_ID)) {
            aCallback.onError(new IllegalStateException("No payment result"));
            return;
        }
        aCallback.onSuccess(new PaymentIntentResult(new PaymentIntent(aData.getStringExtra(EXTRA_INTENT_ID),
                StripeIntent.Status.valueOf(aData.getStringExtra(EXTRA_STATUS)))));
    }
}
