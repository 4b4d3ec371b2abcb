package com.app.granth.models.response;

/**
 * Body of a new rating: the user's id, the book, the stars and the review.
 */
public class BookRatingResponse {
    private int id;
    private int bookId;
    private String rating;
    private String review;

    public void setId(int aId) {
        id = aId;
    }

    public void setBookId(int aBookId) {
        bookId = aBookId;
    }

    public void setRataing(String aRating) {
        rating = aRating;
    }

    public void setReview(String aReview) {
        review = aReview;
    }
}
