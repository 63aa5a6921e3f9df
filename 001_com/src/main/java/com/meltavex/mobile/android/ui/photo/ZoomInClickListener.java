package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The zoom-in button of the photo viewer: enlarges the photo by one step, up to four steps.
 */
public class ZoomInClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public ZoomInClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.galleryAdapter == null || activity.galleryAdapter.getPhotoBitmap() == null) {
            return;
        }
        if (activity.zoomStep >= 4) {
            return;
        }
        activity.zoomStep++;
        activity.zoomIn(activity.zoomStep);
        PhotoNew.zoomed = true;
        activity.zoomControls.setIsZoomOutEnabled(true);
        activity.zoomControls.setIsZoomInEnabled(activity.zoomStep < 4);
    }
}
