/*
 * Reports how a live-video share ended by sending a broadcast. Both methods build the same action
 * and carry the model's mediaUrl as shareTo, and they differ only in share_success being 1 or 0.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 分享工具类
 */
public class ThirdShareUtil {

    public static void broadcastShareSuccess(ShareModel model) {
        if (model != null) {
            String type = model.getType();
            if (type != null) {
                // Any other type, a null type or a null model sends nothing.
                if (type.equals("live_video")) {
                    Intent intent = new Intent();
                    intent.setAction("action_live_video_share");
                    intent.putExtra("shareTo", model.mediaUrl);
                    intent.putExtra("share_success", 1);
                    Methods.getAppContext().sendBroadcast(intent);
                }
            }
        }
    }

    public static void broadcastShareFailure(ShareModel model) {
        if (model != null) {

            if ("live_video".equals(model.getType())) {
                Intent intent = new Intent();
                intent.setAction("action_live_video_share");
                intent.putExtra("shareTo", model.mediaUrl);
                intent.putExtra("share_success", 0);
                Methods.getAppContext().sendBroadcast(intent);
            }
        }
    }

}
