// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers a payment confirmation at once and finishes: the intent id is the client secret up to
 * "_secret", the status the one Stripe.confirmPayment passed. Without a client secret it answers
 * nothing, which Stripe.onPaymentResult reports as an error.
 */
public class PaymentAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lSecret = getIntent().getStringExtra(Stripe.EXTRA_CLIENT_SECRET);
        if (lSecret == null || lSecret.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int lEnd = lSecret.indexOf("_secret");
            setResult(RESULT_OK, new Intent()
                    .putExtra(Stripe.EXTRA_INTENT_ID, lEnd > 0 ? lSecret.substring(0, lEnd) : lSecret)
                    .putExtra(Stripe.EXTRA_STATUS, getIntent().getStringExtra(Stripe.EXTRA_STATUS)));
        }
        finish();
    }
}
