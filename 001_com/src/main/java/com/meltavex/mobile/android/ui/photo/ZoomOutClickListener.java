package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The zoom-out button of the photo viewer: shrinks the photo by one step; at step 0 it fits the
 * screen again.
 */
public class ZoomOutClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public ZoomOutClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.zoomStep <= 0 || activity.galleryAdapter == null) {
            return;
        }
        activity.zoomStep--;
        activity.zoomOut(activity.zoomStep);
        if (activity.zoomStep > 0) {
            PhotoNew.zoomed = true;
            activity.zoomControls.setIsZoomInEnabled(true);
        }
    }
}
