/*
 * Parses one banner entry from a JSON object into public fields for the image URL, the jump URL
 * and the title.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverBannerData {

    //图片Url
    public String imageUrl;
    //点击跳转url
    public String jumpUrl;
    //图片标题
    public String title;

    /**
     * Returns null for null input. For the image and jump URLs the snake_case key wins over the
     * camelCase one, and a field whose keys are all missing stays null.
     */
    public static DiscoverBannerData fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DiscoverBannerData discoverBannerData = new DiscoverBannerData();
        if (jsonObject.containsKey("img_url")) {
            discoverBannerData.imageUrl = jsonObject.getString("img_url");
        } else if (jsonObject.containsKey("bannerUrl")) {
            discoverBannerData.imageUrl = jsonObject.getString("bannerUrl");
        }

        if (jsonObject.containsKey("jump_url")) {
            discoverBannerData.jumpUrl = jsonObject.getString("jump_url");
        } else if (jsonObject.containsKey("jumpUrl")) {
            discoverBannerData.jumpUrl = jsonObject.getString("jumpUrl");
        }
        if (jsonObject.containsKey("title")) {
            discoverBannerData.title = jsonObject.getString("title");
        }
        return discoverBannerData;
    }
}
