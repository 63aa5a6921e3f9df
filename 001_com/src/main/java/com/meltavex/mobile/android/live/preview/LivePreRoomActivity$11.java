/*
 * Handles the cover upload reply. It sets the activity's coverState to 0 on success and stores
 * img_large in coverImgUrl, to 1 on a network error with a toast, or to 2 on any other error, then
 * sends message 5 to the handler.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LivePreRoomActivity$11 implements INetResponse {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$11(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        JsonObject jsonObject = (JsonObject)response;
        if(Methods.noError(request, jsonObject)){
            //上传成功
            activity.coverState = 0;
            // The img_main value is read and dropped; only img_large is kept.
            jsonObject.getString("img_main");
            String largeCover = jsonObject.getString("img_large");
            //大图url在这里
            activity.coverImgUrl = largeCover;
        }else{
            if(Methods.isNetworkError(jsonObject)){
                activity.coverState = 1;
                Methods.showToastByNetworkError();
            }else{
                activity.coverState = 2;
            }
        }
        activity.mHandler.sendEmptyMessage(5);
    }
}
