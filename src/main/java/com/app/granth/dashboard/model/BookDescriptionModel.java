/*
 * Extends BookDetailModel with the fields the detail, cart and download screens read: publishing
 * text, stock, shipping and two tax amounts, cash on delivery, rating totals, purchase state and
 * two file paths. Every field is read-only here. inStock, cod and isPurchased are ints returned as
 * stored, so callers compare them to numbers themselves.
 */
package com.app.granth.dashboard.model;

import com.app.granth.models.response.BookDetailModel;

/**
 * A book with everything the detail screen, the cart and the downloads read.
 */
public class BookDescriptionModel extends BookDetailModel {
    private String title;
    private String publisher;
    private String description;
    private int inStock;
    /**
     * Money amounts and the rating total are doubles, while the review count is an int.
     */
    private double shippingCost;
    private double sgst;
    private double cgst;
    private int cod;
    private double totalRating;
    private int totalReview;
    private int isPurchased;
    private String fileSamplePath;
    private String filePath;

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDescription() {
        return description;
    }

    public int getInStock() {
        return inStock;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public double getSgst() {
        return sgst;
    }

    public double getCgst() {
        return cgst;
    }

    public int getCod() {
        return cod;
    }

    public double getTotalRating() {
        return totalRating;
    }

    public int getTotalReview() {
        return totalReview;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public String getFileSamplePath() {
        return fileSamplePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
