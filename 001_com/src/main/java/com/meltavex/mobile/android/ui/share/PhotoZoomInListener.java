package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The zoom-in button of a shared photo: enlarges it by one step, up to four steps.
 */
public class PhotoZoomInListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoZoomInListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.galleryAdapter == null || activity.galleryAdapter.getPhotoBitmap() == null) {
            return;
        }
        if (activity.zoomState >= 4) {
            return;
        }
        activity.zoomState++;
        activity.zoomIn(activity.zoomState);
        activity.fitToScreen = false;
        activity.zoomControls.setIsZoomOutEnabled(true);
        activity.zoomControls.setIsZoomInEnabled(activity.zoomState < 4);
    }
}
