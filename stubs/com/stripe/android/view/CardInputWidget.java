// Stand-in for the Stripe Android SDK (a billing service), written from this app's calls only.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

/**
 * Card entry in one row, its fields made in code: child 0 card number, 1 expiry "MM/YY", 2 CVC,
 * 3 postal code (shown until setPostalCodeEnabled(false)).
 */
public class CardInputWidget extends LinearLayout {
    private final EditText mNumber;
    private final EditText mExpiry;
    private final EditText mCvc;
    private final EditText mPostalCode;

    public CardInputWidget(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        mNumber = addField("Card number", InputType.TYPE_CLASS_NUMBER, 2);
        mExpiry = addField("MM/YY", InputType.TYPE_CLASS_DATETIME, 1);
        mCvc = addField("CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 1);
        mPostalCode = addField("ZIP", InputType.TYPE_CLASS_TEXT, 1);
    }

    private EditText addField(String aHint, int aInputType, float aWeight) {
        EditText lField = new EditText(getContext());
        lField.setHint(aHint);
        lField.setInputType(aInputType);
        addView(lField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, aWeight));
        return lField;
    }

    public void setPostalCodeEnabled(boolean aEnabled) {
        mPostalCode.setVisibility(aEnabled ? VISIBLE : GONE);
    }

    /**
     * Null, with the first bad field marked, unless the number passes the Luhn check, the expiry
     * month has not ended, the CVC has 3 or 4 digits and a shown postal code is filled in.
     */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        if (!isLuhnValid(mNumber.getText().toString().replace(" ", ""))) {
            return invalid(mNumber);
        }
        if (!isNotExpired(mExpiry.getText().toString().trim())) {
            return invalid(mExpiry);
        }
        if (!mCvc.getText().toString().trim().matches("\\d{3,4}")) {
            return invalid(mCvc);
        }
        if (mPostalCode.getVisibility() == VISIBLE && mPostalCode.getText().toString().trim().isEmpty()) {
            return invalid(mPostalCode);
        }
        return new PaymentMethodCreateParams();
    }

    private static PaymentMethodCreateParams invalid(EditText aField) {
        aField.setError("Invalid");
        aField.requestFocus();
        return null;
    }

    private static boolean isLuhnValid(String aNumber) {
        if (!aNumber.matches("\\d{12,19}")) {
            return false;
        }
        int lSum = 0;
        for (int i = 0; i < aNumber.length(); i++) {
            int lDigit = aNumber.charAt(aNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                lDigit = lDigit * 2 > 9 ? lDigit * 2 - 9 : lDigit * 2;
            }
            lSum += lDigit;
        }
        return lSum % 10 == 0;
    }

    private static boolean isNotExpired(String aExpiry) {
        if (!aExpiry.matches("\\d\\d/\\d\\d")) {
            return false;
        }
        int lMonth = Integer.parseInt(aExpiry.substring(0, 2));
        int lYear = 2000 + Integer.parseInt(aExpiry.substring(3));
        Calendar lNow = Calendar.getInstance();
        return lMonth >= 1 && lMonth <= 12
                && lYear * 12 + lMonth >= lNow.get(Calendar.YEAR) * 12 + lNow.get(Calendar.MONTH) + 1;
    }
}
