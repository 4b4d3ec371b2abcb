/*
 * Takes card details and charges an order's total through Stripe, then records the outcome with
 * the app's backend. On creation it decodes the order from the intent and asks the backend for a
 * payment intent client secret sized to the order total. The pay button confirms the card against
 * that secret, but only after the secret has arrived. Stripe reports back through
 * onActivityResult, where the intent status becomes TXN_SUCCESS or TXN_FAILURE and is saved as a
 * transaction. State passes between these callbacks through mSecret, mOrderID and mStatus, and the
 * caller gets back a success flag and the intent id.
 */
package com.app.granth.books;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.request.OrderDetails;
import com.app.granth.models.request.StripeRequest;
import com.app.granth.models.request.TransactionDetails;
import com.app.granth.models.response.StripePaymentResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Constants;
import com.app.granth.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.util.Date;

/**
 * Both backend requests made here report to this activity's onSuccess and onApiError, which tell
 * them apart by the request id.
 */
public class StripeActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * Client secret of the payment intent. It stays null until the id 134 response arrives, and
     * while it is null the pay button only shows a timeout toast.
     */
    String mSecret;

    Stripe stripe;
    /**
     * Payment intent id taken from Stripe's result and handed back to the caller under the data
     * extra.
     */
    String mOrderID;
    /**
     * TXN_SUCCESS or TXN_FAILURE for the transaction last sent for saving; it is read again when
     * the backend answers.
     */
    String mStatus;


    OrderDetails orderDetails;

    @BindView(R.id.transactionId)
    TextView transactionId;
    @BindView(R.id.txtAmount)
    TextView txtAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe);
        ButterKnife.bind(this);

        setToolBar(getString(R.string.lbl_payment));

        // The publishable key has to be registered before the Stripe SDK is used to confirm a
        // payment.
        PaymentConfiguration.init(
                this,
                Constants.STRIPE_PUBLISHABLE_KEY

        );

        CardInputWidget cardInputWidget = findViewById(R.id.cardInputWidget);
        // Only the card number, expiry and CVC are collected.
        cardInputWidget.setPostalCodeEnabled(false);


        // getToken reads the total from this object, so the parse has to come first.
        orderDetails = new Gson().fromJson(getIntent().getStringExtra("ORDER_DATA"), OrderDetails.class);
        getToken();

        MaterialButton payButton = findViewById(R.id.tvPay);
        txtAmount.setText(orderDetails.getTotalAmount());
        payButton.setOnClickListener((View view) -> {
            Log.d("Data", orderDetails.getTotalAmount());
            // The widget returns null when the card input is incomplete or invalid, and then the
            // tap does nothing.
            PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
            if (params != null) {
                if (mSecret != null) {
                    showProgressDialog();
                    ConfirmPaymentIntentParams confirmPaymentIntentParams = ConfirmPaymentIntentParams
                            .createWithPaymentMethodCreateParams(params, mSecret);
                    stripe = new Stripe(StripeActivity.this, Constants.STRIPE_PUBLISHABLE_KEY);
                    // Confirmation may open Stripe's authentication screen. The outcome comes back
                    // through onActivityResult, which uses this same Stripe instance.
                    stripe.confirmPayment(this, confirmPaymentIntentParams);
                } else {
                    showToast(getString(R.string.error_network_server_timeout));
                }

            }
        });
    }

    /**
     * Asks for a client secret for an amount in the currency's smallest unit. The reply arrives in
     * onSuccess with id 134, or in onApiError, which closes the screen. With no network no request
     * is sent and mSecret stays null.
     */
    public void getToken() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            return;
        }
        showProgressDialog();
        StripeRequest request = new StripeRequest();
        request.setApiKey(Constants.STRIPE_SK_KEY);
        double finalAmount;
        int totalAmount;
        if (isDouble(orderDetails.getTotalAmount())) {
            // Converts the total to minor units: "19.99" multiplies to 1998.9999999999998, and
            // Math.round turns that into 1999.
            finalAmount = Double.parseDouble(orderDetails.getTotalAmount()) * 100;
            String price = String.valueOf(Math.round(finalAmount));
            Log.d("finalAmt Total Amount", price);
            request.setAmount(price);
        } else {
            totalAmount = Integer.parseInt(orderDetails.getTotalAmount()) * 100;
            Log.d("Total Amount", String.valueOf(totalAmount));
            request.setAmount(String.valueOf(totalAmount));
        }
        request.setCurrency(Constants.STRIPE_CURRENCY);
        request.setDescription("Online purchased from " + getString(R.string.app_name) + " Mobile App ");

        GranthApp.getAppInstance().getRestApis().getStripeClientToken(this, request);

    }


    /**
     * Returns true for any string Double.parseDouble accepts, such as "12" or "12.50".
     */
    boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stripe parses the result of the confirmation started by the pay button. Any status other
        // than Succeeded still counts as a completed call and is saved as a failure.
        stripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
            @Override
            public void onSuccess(PaymentIntentResult paymentIntentResult) {
                Log.e("res", "Payment succeeded");
                PaymentIntent paymentIntent = paymentIntentResult.getIntent();
                StripeIntent.Status status = paymentIntent.getStatus();
                mOrderID = paymentIntent.getId();
                if (status == StripeIntent.Status.Succeeded) {

                    Log.e("res", "Payment succeeded");

                    transaction(paymentIntent.getId(), "TXN_SUCCESS");

                } else {

                    transaction(paymentIntent.getId(), "TXN_FAILURE");

                }
            }


            @Override
            public void onError(Exception e) {
                // An SDK error saves nothing to the backend; the user only sees the failure.
                hideProgressDialog();
                showToast(e.toString());
                Log.d("Error", e.toString());
                showTransactionFailed(StripeActivity.this);

            }
        });

    }

    /**
     * Saves the Stripe outcome together with the order, using the intent id as both order id and
     * transaction id and N/A for fields that have no Stripe value. The reply is handled in
     * onSuccess or onApiError.
     */
    public void transaction(String transId, String status) {

        transactionId.setText(transId);
        mStatus = status;

        TransactionDetails transactionDetails = new TransactionDetails();

        transactionDetails.setbANKNAME("N/A");
        transactionDetails.setoRDERID(transId);
        transactionDetails.setcHECKSUMHASH("N/A");
        transactionDetails.settXNAMOUNT(orderDetails.getTotalAmount());
        transactionDetails.settXNDATE(Constants.DateFormat.SERVER_DATE_FORMATTER.format(new Date()));
        transactionDetails.setmID("N/A");
        transactionDetails.settXNID(transId);
        transactionDetails.setpAYMENTMODE("Stripe");
        transactionDetails.setcURRENCY(Constants.STRIPE_CURRENCY);
        transactionDetails.setbANKTXNID("N/A");
        transactionDetails.setgATEWAYNAME("Stripe");
        transactionDetails.setrESPMSG(status);
        transactionDetails.setsTATUS(status);  //TXN_FAILURE else TXN_SUCCESS

        GranthApp.getAppInstance().getRestApis().saveTransaction(transactionDetails, orderDetails, 4, this);
    }


    @Override
    public void onSuccess(int id, Object response) {
        // Closes the flow for a saved transaction; the success flag comes from the mStatus set in
        // transaction().
        if (id == 113) {
            hideProgressDialog();
            transactionPayment("TXN_SUCCESS".equals(mStatus), mOrderID);
        }

        if (id == 134) {
            hideProgressDialog();
            // Storing the secret is what lets the pay button go ahead.
            mSecret = ((StripePaymentResponse) response).getData().getClientSecret();


        }

    }

    @Override
    public void onApiError(int id, ApiError<Object> error) {
        // Any backend error ends the screen, whether it came while fetching the secret or while
        // saving.
        hideProgressDialog();
        showToast((String) error.getError());
        this.finish();
    }


    /**
     * The caller always gets RESULT_OK. Whether the payment went through is in the is_success
     * extra, and the intent id is under data.
     */
    public void transactionPayment(boolean isSuccess, String orderId) {
        Intent intent = new Intent();
        intent.putExtra("is_success", isSuccess);
        intent.putExtra("data", orderId);
        setResult(RESULT_OK, intent);
        if (isSuccess) {
            showSuccessTransactionToHistory(orderId, StripeActivity.this);
        } else {
            showTransactionFailed(StripeActivity.this);
        }
    }
}
