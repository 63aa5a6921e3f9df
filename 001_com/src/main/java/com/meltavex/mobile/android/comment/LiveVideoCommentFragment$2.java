/*
 * Receives the live room reply requested by newDetailRequest and copies its fields into the
 * fragment. Parsing and field writes happen on the thread that delivers the response, and every
 * view change is posted with runOnUiThread. An error reply goes to handleErrorCode and only ends
 * loading. A success fills start time, cover, state, duration, owner name and channel type, plus
 * the optional VIP flags, location and like data, then posts LiveVideoCommentFragment$2$2 to
 * redraw. A reply that is not a JsonObject, null included, is ignored, and nothing here ends the
 * loading state for it.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveVideoCommentFragment$2 implements INetResponse {
    final LiveVideoCommentFragment outer;

    LiveVideoCommentFragment$2(LiveVideoCommentFragment fragment) {
        outer = fragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // On error, handleErrorCode runs on this thread and the posted runnable only stops
            // loading.
            if (!Methods.noError(request, jsonObject)) {
                outer.handleErrorCode(jsonObject);
                outer.runOnUiThread(new LiveVideoCommentFragment$2$3(this));
                return;
            }
            // Replaces the publish_time read by readArguments, and setTime gets its formatted
            // form.
            outer.startTime = jsonObject.getNum("start_time");
            outer.setTime(DateFormat.formatTime(outer.startTime));
            outer.mCoverUrl = jsonObject.getString("cover_img_url");
            // Numbers arrive as long and are narrowed with an int cast, so values beyond int range
            // wrap.
            outer.coverWidth = (int) jsonObject.getNum("cover_img_width");
            outer.coverHeight = (int) jsonObject.getNum("cover_img_height");
            outer.liveState = (int) jsonObject.getNum("live_state");
            outer.transcodeStatus = (int) jsonObject.getNum("transcode_status");
            outer.mDuration = jsonObject.getNum("duration");
            outer.userName = jsonObject.getString("nickName");
            outer.channelType = (int) jsonObject.getNum("channelType");
            // Without userRedAndVipInfoResponse, starFlag and redHostFlag keep their previous
            // values.
            if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                JsonObject vipInfo = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                LiveVideoCommentFragment liveVideoCommentFragment = outer;
                // starFlag is set only for exactly 1; a missing star_icon_flag counts as 0.
                if (vipInfo.getNum("star_icon_flag", 0L) == 1) {
                    liveVideoCommentFragment.starFlag = true;
                } else {
                    liveVideoCommentFragment.starFlag = false;
                }
                // redHostFlag is set only for exactly 6; a missing red_host_flag gives false.
                outer.redHostFlag = vipInfo.getNum("red_host_flag", 0L) == 6;
                outer.runOnUiThread(new LiveVideoCommentFragment$2$1(this));
            }
            // Location fields change only for a non-null, non-empty lbs_json; otherwise the
            // earlier values stay.
            JsonObject lbsJson = jsonObject.getJsonObject("lbs_json");
            if (lbsJson != null && lbsJson.size() > 0) {
                outer.lbsId = lbsJson.getNum("id");
                outer.pid = lbsJson.getString("pid");
                outer.placeName = lbsJson.getString("pname");
                outer.address = lbsJson.getString("location");
            }
            outer.updateLike(jsonObject.getJsonObject("like"));
            // Posted last, so every field above is written before the UI thread reads it.
            outer.runOnUiThread(new LiveVideoCommentFragment$2$2(this));
        }
    }
}
