/*
 * Broadcast receiver that acts only on the video preview send action. It sends the video result in
 * video select mode and the photo result otherwise; other actions are ignored.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GalleryActivity$18 extends BroadcastReceiver {
    private GalleryActivity activity;

    public void onReceive(Context context, Intent intent) {
        // The constant comes first in equals, so a null action just fails the match instead of
        // throwing.
        if ("GalleryActivity.action_video_preview_send".equals(intent.getAction())) {
            if (!this.activity.videoSelectMode) {
                GalleryActivity.sendPhotoResult(this.activity);
            } else {
                GalleryActivity.sendVideoResult(this.activity);
            }
        }
    }

    GalleryActivity$18(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }
}
