/*
 * Handles the photo-tag reply of a photo share. A successful reply is cached and then parsed by
 * GetTagListHelper, which reports to the listener. An error reply calls onLoadFailed when a
 * listener is set. A null reply is ignored and leaves the listener uncalled.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/** 获取每张图片的标签 */
class TagInfoResponse implements INetResponse {
    private long ownerId;
    private long sourceId;
    private GetTagListHelper.TagLoadCompleteListener listener;

    TagInfoResponse( WXShare share, long ownerId, long sourceId, GetTagListHelper.TagLoadCompleteListener l) {
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.listener = l;
    }

    public void response(INetRequest request, JsonValue response) {
        if (response == null) {
            return;
        }
        JsonObject jsonObject = (JsonObject) response;
        // The cache key "ownerId&sourceId" must match the one WXShare checks before it refetches
        // tags; e.g. owner 5 and photo 9 give "5&9".
        if (Methods.noError(request, jsonObject)) {
            // 缓存数据
            JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.PHOTO_TAG, String
                    .valueOf(this.ownerId) + "&" + this.sourceId, jsonObject);
            GetTagListHelper.getInstance().parseTags(this.ownerId, this.sourceId, jsonObject, this.listener);
        }else {
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    }
}
