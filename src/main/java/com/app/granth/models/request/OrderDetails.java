package com.app.granth.models.request;

/**
 * The order the cart hands to the payment screen as JSON ("ORDER_DATA").
 */
public class OrderDetails {
    private String userId;
    private String totalAmount;

    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String aTotalAmount) {
        totalAmount = aTotalAmount;
    }
}
