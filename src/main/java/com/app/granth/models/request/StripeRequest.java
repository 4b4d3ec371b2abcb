package com.app.granth.models.request;

/**
 * Body of the payment intent call; amount is in the smallest currency unit.
 */
public class StripeRequest {
    private String apiKey;
    private String amount;
    private String currency;
    private String description;

    public void setApiKey(String aApiKey) {
        apiKey = aApiKey;
    }

    public void setAmount(String aAmount) {
        amount = aAmount;
    }

    public void setCurrency(String aCurrency) {
        currency = aCurrency;
    }

    public void setDescription(String aDescription) {
        description = aDescription;
    }
}
