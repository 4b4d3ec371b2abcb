package com.app.granth.author;

import java.io.Serializable;

/**
 * The author of a book, as the detail answer carries it.
 */
public class AuthorListModel implements Serializable {
    private String name;
    private String image;
    private String description;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
