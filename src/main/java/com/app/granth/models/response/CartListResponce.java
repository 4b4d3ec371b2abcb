/*
 * getCartList returns the list parsed from the JSON key "data", or null when that key is absent.
 */
package com.app.granth.models.response;

import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * The user's cart.
 */
public class CartListResponce extends BaseResponse {
    private List<Cart> data;

    public List<Cart> getCartList() {
        return data;
    }
}
