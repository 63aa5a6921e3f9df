/*
 * Idle handler that starts the photo service and the activity's camera service once the message
 * queue goes idle. Returning false removes it after that first run.
 */
package com.meltavex.mobile.android.gallery;

import android.os.MessageQueue;

import com.meltavex.mobile.android.photo.RenrenPhotoService;

class GalleryActivity$3 implements MessageQueue.IdleHandler {
    private GalleryActivity activity;

    GalleryActivity$3(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public boolean queueIdle() {
        RenrenPhotoService.start(this.activity);
        this.activity.startCameraService();
        return false;
    }
}
