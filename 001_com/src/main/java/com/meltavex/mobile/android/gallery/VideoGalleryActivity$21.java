/*
 * Broadcast receiver for the preview's send action. For that action string it publishes photos, or
 * videos when a video is selected. Any other action is ignored.
 */
package com.meltavex.mobile.android.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoGalleryActivity$21 extends BroadcastReceiver {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$21(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("GalleryActivity.action_video_preview_send".equals(intent.getAction())) {
            if (!activity.videoSelected) {
                activity.doPublishImages();
            } else {
                activity.doPublishRenrenVideos();
            }
        }
    }
}
