package com.app.granth.models.request;

/**
 * Body of the book detail call; userId is set for a signed-in user.
 */
public class BookDetailRequest {
    private int bookId;
    private String userId;

    public void setBookId(int aBookId) {
        bookId = aBookId;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }
}
