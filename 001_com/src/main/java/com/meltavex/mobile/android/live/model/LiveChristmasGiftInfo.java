/*
 * Parses a JSON array of entries into a list of LiveChristmasGiftInfo; each entry carries an id, a
 * champion name and a champion head image URL.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圣诞信息
 */

public class LiveChristmasGiftInfo implements Serializable{
    public int christmasGiftid;
    public String championName;
    public String championHeadUrl;

    /**
     * Private, so it is reached only through parseListData.
     */
    private static LiveChristmasGiftInfo parseData(JsonObject jsonObject) {
        if (jsonObject == null) return null;
        LiveChristmasGiftInfo info = new LiveChristmasGiftInfo();
        info.christmasGiftid = (int) jsonObject.getNum("id");
        info.championName = jsonObject.getString("championName");
        info.championHeadUrl = jsonObject.getString("championHeadUrl");
        return info;
    }

    public static List<LiveChristmasGiftInfo> parseListData(JsonArray array) {
        List<LiveChristmasGiftInfo> infoList = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                LiveChristmasGiftInfo giftInfo = parseData((JsonObject) array.get(i));
                // The result is added without a check, so a null array element leaves a null entry
                // in the list; a null array gives an empty list.
                infoList.add(giftInfo);
            }
        }

        return infoList;
    }
}
