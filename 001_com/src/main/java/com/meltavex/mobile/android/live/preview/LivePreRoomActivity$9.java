/*
 * Background task run by handler message 3. It stores the cover image path in extraText and saves
 * the camera photo there using bottomMarginPx. If the save succeeds, it posts the upload runnable
 * to the UI thread.
 */
package com.meltavex.mobile.android.live.preview;

import android.text.TextUtils;

class LivePreRoomActivity$9 implements Runnable {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$9(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extraText = LivePreCameraManager.getCoverImagePath();
        // An empty or null path, or a failed save, ends the task without any upload.
        if (!TextUtils.isEmpty(activity.extraText)) {
            if (activity.cameraManager.savePhoto(activity.extraText, activity.bottomMarginPx)) {
                activity.runOnUiThread(new LivePreRoomActivity$9$1(this));
            }
        }
    }
}
