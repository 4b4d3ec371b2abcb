package com.app.granth.models.response;

import com.app.granth.models.BaseResponse;

/**
 * Answer of the payment intent call: the client secret that confirms the payment.
 */
public class StripePaymentResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String clientSecret;

        public String getClientSecret() {
            return clientSecret;
        }
    }
}
