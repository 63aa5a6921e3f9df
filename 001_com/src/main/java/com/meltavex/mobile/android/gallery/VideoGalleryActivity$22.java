/*
 * Broadcast receiver that finishes the activity on any broadcast it receives, and skips the call
 * if the activity is already finishing.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoGalleryActivity$22 extends BroadcastReceiver {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$22(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
