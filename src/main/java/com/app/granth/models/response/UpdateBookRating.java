package com.app.granth.models.response;

/**
 * Body of an edited rating; rating_id names the review that is changed.
 */
public class UpdateBookRating extends BookRatingResponse {
    private int rating_id;

    public void setRating_id(int aRatingId) {
        rating_id = aRatingId;
    }
}
