package com.meltavex.mobile.android.ui.share;

import android.view.View;

/**
 * The zoom-out button of a shared photo: shrinks it by one step; at step 0 it fits the screen
 * again.
 */
public class PhotoZoomOutListener implements View.OnClickListener {

    private final SharePhotoNew activity;

    public PhotoZoomOutListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.zoomState <= 0 || activity.galleryAdapter == null) {
            return;
        }
        activity.zoomState--;
        activity.onScrollEnd(activity.zoomState);
        activity.fitToScreen = activity.zoomState == 0;
        if (activity.zoomState > 0) {
            activity.zoomControls.setIsZoomInEnabled(true);
        }
    }
}
