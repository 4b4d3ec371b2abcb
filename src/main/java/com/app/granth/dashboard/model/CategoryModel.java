/*
 * Immutable after construction: the three values are set only through the constructor and read
 * back through getters.
 */
package com.app.granth.dashboard.model;

/**
 * A category, or a subcategory of categoryId when subcategoryId is set.
 */
public class CategoryModel {
    private int categoryId;
    private String name;
    /**
     * An int, so when there is no subcategory it holds whatever number the caller passed in.
     */
    private int subcategoryId;

    public CategoryModel(int aCategoryId, String aName, int aSubcategoryId) {
        categoryId = aCategoryId;
        name = aName;
        subcategoryId = aSubcategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }
}
