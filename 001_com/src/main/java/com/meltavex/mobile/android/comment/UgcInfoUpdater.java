/*
 * Copies one ugc info reply into the fragment on the UI thread and then rebinds the view. Values
 * are read from the JSON first and written to the fragment together. Like data is updated next,
 * and bindView runs last so the view sees every new value.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

class UgcInfoUpdater implements Runnable {

    private ShortVideoCommentFragment fragment;
    private JsonObject object;

    UgcInfoUpdater(ShortVideoCommentFragment fragment, JsonObject object) {
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public void run() {
        // video_id is stored as the decimal string of its number.
        fragment.videoId = object.getNum("video_id") + "";
        // 时长
        fragment.totalTime = object.getNum("total_time") * 1000;
        long time = object.getNum("time");
        // 时间
        fragment.setTime(DateFormat.formatTime(time));

        long resourceId = object.getNum("resource_id");

        fragment.nickName = object.getString("nickName");
        String title = object.getString("content");
        String headUrl = object.getString("head_url");
        String userName = object.getString("user_name");
        String videoUrl = object.getString("mp4_url");
        String coverUrl = object.getString("thum_url");

        int style = (int) object.getNum("sourceControl");
        // The badge flags change only when this key is present. The star flag needs value 1, and
        // the red host flag needs value 6.
        if (object.containsKey("userRedAndVipInfoResponse")) {
            JsonObject userRedAndVipInfoResponse = object.getJsonObject("userRedAndVipInfoResponse");
            fragment.starFlag = userRedAndVipInfoResponse.getNum("star_icon_flag", 0) == 1;
            fragment.redHostFlag = userRedAndVipInfoResponse.getNum("red_host_flag", 0) == 6;
        }

        // A zero or negative resource_id keeps the previous value.
        if (resourceId > 0) {
            fragment.setResourceId(resourceId);
        }

        fragment.title = title;
        fragment.videoUrl = videoUrl;
        fragment.coverUrl = coverUrl;
        fragment.headUrl = headUrl;
        fragment.userName = userName;
        fragment.createTime = time;
        fragment.sourceControl = style;

        //like
        JsonObject likeJson = object.getJsonObject("like");
        fragment.updateLike(likeJson);

        if (fragment.likeData != null) {
            fragment.likeData.getSummary();
        }

        // Rebinds after all fields and like data are set, so the title, cover and duration shown
        // come from this reply.
        fragment.bindView();
    }
}
