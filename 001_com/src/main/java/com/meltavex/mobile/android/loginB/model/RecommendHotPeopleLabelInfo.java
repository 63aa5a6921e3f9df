/*
 * Holds one recommended label; parseList builds one instance per JSON element, copying only its
 * tag string, while isChecked stays at its default false.
 */
package com.meltavex.mobile.android.loginB.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class RecommendHotPeopleLabelInfo {
    public String tag;
    private boolean isChecked;





    public static ArrayList<RecommendHotPeopleLabelInfo> parseList(JsonArray jsonlist) {
        // A null array returns null, while an empty array returns an empty list.
        if (jsonlist == null) {
            return null;
        }
        ArrayList<RecommendHotPeopleLabelInfo> list = new ArrayList<RecommendHotPeopleLabelInfo>();
        JsonObject[] array = new JsonObject[jsonlist.size()];
        jsonlist.copyInto(array);
        for (JsonObject json : array) {
            // 开始解析
            RecommendHotPeopleLabelInfo p = new RecommendHotPeopleLabelInfo();
            p.tag = json.getString("tag");// 标签
            list.add(p);
        }
        return list;
    }
}
