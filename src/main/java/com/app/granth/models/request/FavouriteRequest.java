package com.app.granth.models.request;

/**
 * Body of the bookmark call: 1 adds the book to the wishlist, 0 removes it.
 */
public class FavouriteRequest {
    private int bookId;
    private int isFavourite;

    public void setBookId(int aBookId) {
        bookId = aBookId;
    }

    public void setIsFavourite(int aIsFavourite) {
        isFavourite = aIsFavourite;
    }
}
