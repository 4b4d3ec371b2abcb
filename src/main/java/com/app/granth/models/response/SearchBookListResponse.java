/*
 * One page of BookDetailModel items plus its pagination, returned for the search call under code
 * 112. totalPages tells a caller when to stop requesting further pages.
 */
package com.app.granth.models.response;

import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchBookListResponse extends BaseResponse {
    private List<BookDetailModel> booklist;
    private Pagination pagination;

    public List<BookDetailModel> getBooklist() {
        return booklist;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
