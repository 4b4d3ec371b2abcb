package com.app.granth.models.response;

/**
 * Paging part of a list answer; pages hold 12 books.
 */
public class Pagination {
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }
}
