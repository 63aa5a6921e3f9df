/*
 * Network callback used when there were no cached stamps. It parses stamps from a response without
 * errors, and caches the raw JSON only when at least one stamp was parsed. It then always posts
 * the result to the UI thread for display.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class MiniStampCategoryFragment$3 implements INetResponse {

    MiniStampCategoryFragment$3(MiniStampCategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Starts empty so that an error, or a response with no stamps, still reaches showStamps as
        // an empty list, which shows the empty image.
        List list = new ArrayList<>();
        if (Methods.noError(iNetRequest, jsonObject)) {
            List<Stamp> stamps = fragment.stampParser.parseStamps(jsonObject);
            if (!Methods.isListEmpty(stamps)) {
                list.addAll(stamps);
                StampUtils.writeCache("type_mini_stamp_tab_base" + fragment.categoryInfo.categoryId, jsonObject.toJsonString());
            }
        }
        fragment.activity.runOnUiThread(new MiniStampCategoryFragment$3$1(this, list));
    }

    final MiniStampCategoryFragment fragment;
}
