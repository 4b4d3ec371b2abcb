/*
 * Gson fills data from the "data" key of the subcategories answer (code 126), and getData returns
 * it as parsed, possibly null.
 */
package com.app.granth.models.response;

import com.app.granth.dashboard.model.CategoryModel;
import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * The subcategories of one category.
 */
public class SubCategoryListResponse extends BaseResponse {
    private List<CategoryModel> data;

    public List<CategoryModel> getData() {
        return data;
    }
}
