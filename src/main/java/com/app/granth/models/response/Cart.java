/*
 * A cart line built either by Gson or by the thirteen-argument constructor. Only bookId, name,
 * frontCover, unitPrice, discount and authorName have getters. The stock, cart id, shipping, tax,
 * total and cod values are stored but have no accessor.
 */
package com.app.granth.models.response;

import java.io.Serializable;

/**
 * A book in the cart.
 */
public class Cart implements Serializable {
    private int bookId;
    private String name;
    private String frontCover;
    private int inStock;
    private double unitPrice;
    private double discount;
    private String cartId;
    private double shippingCost;
    private double sgst;
    private double cgst;
    private double total;
    private String authorName;
    private int cod;

    /**
     * Arguments map to fields in declaration order. Swapping two neighbouring doubles such as
     * aSgst and aCgst, or aShippingCost and aTotal, still compiles, so check the order at every
     * call site when changing it.
     */
    public Cart(int aBookId, String aName, String aFrontCover, int aInStock, double aUnitPrice, double aDiscount,
                String aCartId, double aShippingCost, double aSgst, double aCgst, double aTotal, String aAuthorName, int aCod) {
        bookId = aBookId;
        name = aName;
        frontCover = aFrontCover;
        inStock = aInStock;
        unitPrice = aUnitPrice;
        discount = aDiscount;
        cartId = aCartId;
        shippingCost = aShippingCost;
        sgst = aSgst;
        cgst = aCgst;
        total = aTotal;
        authorName = aAuthorName;
        cod = aCod;
    }

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public String getAuthorName() {
        return authorName;
    }
}
