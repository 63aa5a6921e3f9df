/*
 * Passes the info reply from getShortVideoPath to the fragment's handleUgcInfo as a JsonObject.
 * The throwable is ignored, so Methods.noError decides success.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoPathResponse implements INetResponse {

    private ShortVideoCommentFragment fragment;

    VideoPathResponse(ShortVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonObject,
            Throwable throwable) {
        fragment.handleUgcInfo((JsonObject) jsonObject, request);
    }

}
