/*
 * Idle handler that starts the photo service and the camera service once the message queue goes
 * idle. Returning false removes the handler, so this runs only once.
 */
package com.meltavex.mobile.android.gallery;

import android.os.MessageQueue;

import com.meltavex.mobile.android.photo.RenrenPhotoService;

class VideoGalleryActivity$6 implements MessageQueue.IdleHandler {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$6(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        RenrenPhotoService.start(activity);
        activity.startCameraService();

        return false;
    }
}
