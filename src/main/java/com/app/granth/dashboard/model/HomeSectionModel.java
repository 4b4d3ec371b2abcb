package com.app.granth.dashboard.model;

import java.util.List;

/**
 * A book row of the home screen; type is what "view all" asks the server for.
 */
public class HomeSectionModel {
    private String title;
    private String type;
    private List<BookDescriptionModel> books;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<BookDescriptionModel> getBooks() {
        return books;
    }
}
