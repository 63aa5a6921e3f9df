package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面各回应共用: 把回应里的对象数组拆成列表
 */
final class DesktopFeedList {

    static List<JsonObject> items(JsonObject result, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray array = result == null ? null : result.getJsonArray(key);
        if (array != null && array.size() > 0) {
            JsonObject[] objects = new JsonObject[array.size()];
            array.copyInto(objects);
            for (JsonObject o : objects) {
                list.add(o);
            }
        }
        return list;
    }

    /** 一行显示的文字: title/name/content 中第一个非空的 */
    static String text(JsonObject item) {
        String[] keys = { "title", "name", "content" };
        for (String key : keys) {
            String value = item.getString(key);
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return "";
    }

    private DesktopFeedList() {
    }
}
