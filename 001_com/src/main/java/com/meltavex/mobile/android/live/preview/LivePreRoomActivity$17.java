/*
 * Handles the start-live reply. It first sends message 4 to the handler whatever the outcome. On
 * success it reads the room fields and posts LivePreRoomActivity$17$1 to the UI thread, which
 * opens the recorder. On failure it shows a network-error toast, or for a reply that has
 * error_code, hands the code to callOnCameraStatus.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LivePreRoomActivity$17 implements INetResponse {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$17(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, final JsonValue response,
            Throwable error) {
        activity.mHandler.sendEmptyMessage(4);
        JsonObject object = (JsonObject) response;
        if (Methods.noError(request, object, false)) {
            final long liveRoomId = object.getNum("live_room_id");
            final String activityId = object
                    .getString("activity_id");
            // player_id, live_state and gag_state are read as numbers and narrowed to int by cast,
            // while live_room_id stays a long.
            final int playerId = (int) object.getNum("player_id");
            final String title = object.getString("title");
            final String coverImgUrl = object
                    .getString("cover_img_url");
            final int liveState = (int) object.getNum("live_state");
            final int gagState = (int) object.getNum("gag_state");
            // The push URL comes from key jinshan_push_url and the auth URL from lineLiveAuthUrl;
            // the recorder receives them as push_url and live_call_auth_url.
            String pushUrl = object
                    .getString("jinshan_push_url");
            String liveCallAuthUrl = object.getString("lineLiveAuthUrl");
            activity.runOnUiThread(new LivePreRoomActivity$17$1(this, 
                    				liveRoomId,
                    				activityId,
                    				playerId,
                    				coverImgUrl,
                    				liveState,
                    				gagState,
                    				title,
                    				pushUrl,
                    				liveCallAuthUrl));
        } else {
            if (Methods.isNetworkError(object)) {
                Methods.showToastByNetworkError();
            } else if (object.containsKey("error_code")) {
                int errorCode = (int) object.getNum("error_code");
                // Error 35007 skips the generic noError handling, but every error code still
                // reaches callOnCameraStatus.
                if (errorCode != 35007) {
                    Methods.noError(request, object);
                }
                LivePreRoomActivity.callOnCameraStatus(activity, errorCode);
            }
        }
    }
}
