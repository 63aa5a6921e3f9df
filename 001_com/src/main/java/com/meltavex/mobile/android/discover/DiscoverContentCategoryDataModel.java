/*
 * Builds a category model from JSON, returning null for a null object; categoryId is the JSON
 * number narrowed with an int cast, and categoryName is copied as the string read.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 发现频道分类数据
 */
public class DiscoverContentCategoryDataModel {
    public int categoryId;
    public String categoryName;

    public static DiscoverContentCategoryDataModel parseFromJson(JsonObject category) {
        if (category == null) {
            return null;
        }

        DiscoverContentCategoryDataModel categoryDataModel = new DiscoverContentCategoryDataModel();
        categoryDataModel.categoryId = (int) category.getNum("categoryId");
        categoryDataModel.categoryName = category.getString("categoryName");
        return categoryDataModel;
    }
}
