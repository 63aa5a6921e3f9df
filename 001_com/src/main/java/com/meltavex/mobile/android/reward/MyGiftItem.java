/*
 * Holds one gift the user has received and builds a list of them from a JSON array.
 */
package com.meltavex.mobile.android.reward;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MyGiftItem {
    public String picUrl;
    public int giftId;
    public long receivedCount;
    public String giftName;
    public boolean selectable;
    public boolean selected;


    /**
     * Missing giftId or "receviedCount" (key spelled as the response has it) defaults to 0.
     */
    public static List<MyGiftItem> parseList(JsonArray rawGiftList) {
        List<MyGiftItem> dataList = new ArrayList<MyGiftItem>();
        for (int i = 0; i < rawGiftList.size(); i++) {
            JsonObject rawGift = (JsonObject) rawGiftList.get(i);
            MyGiftItem item = new MyGiftItem();
            item.giftId = (int) rawGift.getNum("giftId", 0);
            item.receivedCount = rawGift.getNum("receviedCount", 0);
            item.giftName = rawGift.getString("giftName");
            item.picUrl = rawGift.getString("picUrl");
            // Every parsed item starts neither selectable nor selected, so GiftPageAdapter hides
            // its select icon until a caller changes these flags.
            item.selected = false;
            item.selectable = false;
            dataList.add(item);

        }
        return dataList;
    }
}
