/*
 * Network callback used when cached stamps are already on screen. On success it only overwrites
 * the category's cache entry with the response JSON, so nothing visible changes until the cache is
 * read again.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class MiniStampCategoryFragment$2 extends INetResponseWrapper {

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        StampUtils.writeCache("type_mini_stamp_tab_base" + this.fragment.categoryInfo.categoryId, jsonObject.toJsonString());
    }

    private MiniStampCategoryFragment fragment;

    MiniStampCategoryFragment$2(MiniStampCategoryFragment fragment) {
        this.fragment = fragment;
    }
}
