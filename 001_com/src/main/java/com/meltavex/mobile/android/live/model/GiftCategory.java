/*
 * Parses one gift category object (its id, name, two icon URLs and nested gifts) into a
 * GiftCategory, handing each gift to LiveGift.parseData.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GiftCategory {
    public int categoryId;
    public String categoryName;
    public String categoryIconUrl;
    public String categoryIconUrlGray;
    public List<LiveGift> giftList;

    public static GiftCategory parseData(JsonObject jsonObject) {
        GiftCategory giftCategory = new GiftCategory();
        giftCategory.categoryId = jsonObject.getInt("categoryId");
        giftCategory.categoryName = jsonObject.getString("categoryName");
        giftCategory.categoryIconUrl = jsonObject.getString("categoryIconUrl");
        giftCategory.categoryIconUrlGray = jsonObject.getString("categoryIconUrlGray");

        JsonArray jsonArray = jsonObject.getJsonArray("giftList");
        // giftList stays null, not an empty list, when "giftList" is missing or empty, so readers
        // must null-check it.
        if (jsonArray != null && jsonArray.size() > 0) {
            giftCategory.giftList = new ArrayList<LiveGift>();
            for (int i = 0; i < jsonArray.size(); i++) {
                LiveGift gift = LiveGift.parseData((JsonObject) jsonArray.get(i));
                // LiveGift.parseData returns null for gifts it rejects (wrong type, status other
                // than 1, or outside a limited time window), and those are dropped.
                if(gift != null) giftCategory.giftList.add(gift);
            }
        }
        return giftCategory;
    }

}
