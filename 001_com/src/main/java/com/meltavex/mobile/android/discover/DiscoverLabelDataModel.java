/*
 * Label record built from a JSON object. parse returns null for null input; otherwise it copies
 * id, type, title and banner_url.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 内容标签
 */
public class DiscoverLabelDataModel {
    public int labelId;
    public int type;
    public String title;
    public String bannerUrl;

    public static DiscoverLabelDataModel parse(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DiscoverLabelDataModel dataModel = new DiscoverLabelDataModel();
        // Numeric fields are read as numbers and narrowed to int with a cast.
        dataModel.labelId = (int) jsonObject.getNum("id");
        dataModel.type = (int) jsonObject.getNum("type");
        dataModel.title = jsonObject.getString("title");
        dataModel.bannerUrl = jsonObject.getString("banner_url");
        return dataModel;
    }
}
