package com.app.granth.models.request;

/**
 * A book list request by type.
 */
public class BookListRequest {
    private String type;

    public void setType(String aType) {
        type = aType;
    }
}
