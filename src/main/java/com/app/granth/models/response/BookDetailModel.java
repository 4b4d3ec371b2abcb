/*
 * A read-only book summary that Gson fills. Only authorName has a setter, which lets a caller
 * replace the name after parsing. Serializable lets the whole object be passed through Java
 * serialization.
 */
package com.app.granth.models.response;

import java.io.Serializable;

/**
 * A book as the lists show it; BookDescriptionModel adds the detail fields.
 */
public class BookDetailModel implements Serializable {
    private int bookId;
    private String name;
    private String authorName;
    private String frontCover;
    private double unitPrice;
    /**
     * Common.getDiscountPrice treats its second argument as a percent: a unitPrice of 200 with a
     * discount of 10 gives 180.
     */
    private double discount;
    private int isFavourite;

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String aAuthorName) {
        authorName = aAuthorName;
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

    public int getIsFavourite() {
        return isFavourite;
    }
}
