/*
 * Holds one page of BookDescriptionModel entries and the Pagination that goes with it, as a
 * BaseResponse; the getter getDashboardDataModels returns the data field.
 */
package com.app.granth.books.model;

import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.BaseResponse;
import com.app.granth.models.response.Pagination;

import java.util.List;

/**
 * One page of a "view all" book list.
 */
public class DashboardResponse extends BaseResponse {
    private List<BookDescriptionModel> data;
    private Pagination pagination;

    public List<BookDescriptionModel> getDashboardDataModels() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
