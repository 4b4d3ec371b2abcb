/*
 * Holds the book, user and quantity chosen for the cart. Each value is filled through its setter
 * before RestApiImpl.addToCart sends the object as the JSON body.
 */
package com.app.granth.models.request;

/**
 * Body of the add to cart call.
 */
public class AddToCartRequest {
    private int bookId;
    private String userId;
    private int quantity;

    public void setBookId(int aBookId) {
        bookId = aBookId;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    public void setQuantity(int aQuantity) {
        quantity = aQuantity;
    }
}
