/*
 * Announces the outcome of a share by sending an app-wide broadcast whose Intent carries the
 * model's shareTo value and a "share_success" flag, 1 for success and 0 for failure. Broadcasts
 * are sent only when the model's type is exactly "live_video"; a null model or any other type does
 * nothing. No action or package is set on these Intents.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

public class ThirdShareUtil {

    /**
     * 通知分享成功
     */
    public static void notifyShareSuccess(final ShareModel mShareModel) {
        if(mShareModel == null){
            return;
        }
        final String type = mShareModel.getType();
        if (type != null) {
            if (type.equals("live_video")) {
                final Intent intentVideo = new Intent();
                intentVideo.putExtra("shareTo", mShareModel.shareTo);
                intentVideo.putExtra("share_success", 1);
                Methods.getAppContext().sendBroadcast(intentVideo);
            }
        }

    }

    /**
     * 通知分享失败
     */
    public static void notifyShareFailure(final ShareModel mShareModel) {
        if(mShareModel == null){
            return;
        }

        final String type = mShareModel.getType();

        // The same test as in notifyShareSuccess, written as one condition; the null check comes
        // first, so equals is never called on null.
        if (type != null && type.equals("live_video")) {
            final Intent intentVideo = new Intent();
            intentVideo.putExtra("shareTo", mShareModel.shareTo);
            intentVideo.putExtra("share_success", 0);
            Methods.getAppContext().sendBroadcast(intentVideo);
        }

    }

}
