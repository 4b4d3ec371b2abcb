/*
 * Gson fills both lists from the JSON keys "sections" and "categories". The getters return them as
 * parsed, null when a key is missing. RestApiImpl.getDashboard answers with this class under code
 * 117.
 */
package com.app.granth.models.response;

import com.app.granth.dashboard.model.CategoryModel;
import com.app.granth.dashboard.model.HomeSectionModel;
import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * The home screen's catalogue: book sections and categories.
 */
public class HomeResponse extends BaseResponse {
    private List<HomeSectionModel> sections;
    private List<CategoryModel> categories;

    public List<HomeSectionModel> getSections() {
        return sections;
    }

    public List<CategoryModel> getCategories() {
        return categories;
    }
}
