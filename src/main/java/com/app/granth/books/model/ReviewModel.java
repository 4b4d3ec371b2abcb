/*
 * Read-only holder for one book rating: the fields have getters only, and createdAt is kept as the
 * raw string rather than parsed into a date.
 */
package com.app.granth.books.model;

/**
 * One rating of a book with its review text.
 */
public class ReviewModel {
    private int id;
    /**
     * A float, so the rating can carry fractions.
     */
    private float rate;
    private String review;
    private String createdAt;
    private String userName;

    public int getId() {
        return id;
    }

    public float getRate() {
        return rate;
    }

    public String getReview() {
        return review;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserName() {
        return userName;
    }
}
