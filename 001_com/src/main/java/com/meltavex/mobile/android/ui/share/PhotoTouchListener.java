package com.meltavex.mobile.android.ui.share;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a zoomed shared photo drag it within the screen; a photo that fits the screen
 * leaves touches to the gallery.
 */
public class PhotoTouchListener implements View.OnTouchListener {

    private final SharePhotoNew activity;

    public PhotoTouchListener(SharePhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.zoomState == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            activity.downX = event.getX();
            activity.downY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            activity.isZooming = true;
            activity.pinchStartX = event.getX();
            activity.pinchStartY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!activity.isZooming) {
                activity.dragImage(event.getX() - activity.downX, event.getY() - activity.downY);
            }
            activity.downX = event.getX();
            activity.downY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.isZooming = false;
            break;
        default:
            break;
        }
        return true;
    }
}
