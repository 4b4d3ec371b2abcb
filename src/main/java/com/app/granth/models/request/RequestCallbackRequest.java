package com.app.granth.models.request;

/**
 * Body of a call back request about a book.
 */
public class RequestCallbackRequest {
    private String bookId;
    private String name;
    private String phone;

    public void setBookId(String aBookId) {
        bookId = aBookId;
    }

    public void setName(String aName) {
        name = aName;
    }

    public void setPhone(String aPhone) {
        phone = aPhone;
    }
}
