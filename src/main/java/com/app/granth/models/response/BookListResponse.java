package com.app.granth.models.response;

import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * A plain book list: the wishlist or the purchased books.
 */
public class BookListResponse extends BaseResponse {
    private List<BookDescriptionModel> data;

    public List<BookDescriptionModel> getData() {
        return data;
    }
}
