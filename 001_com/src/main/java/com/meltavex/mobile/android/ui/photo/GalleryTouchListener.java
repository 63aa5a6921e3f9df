package com.meltavex.mobile.android.ui.photo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a zoomed photo drag it within the screen instead of flinging the gallery; a photo at
 * its normal size leaves touches to the gallery.
 */
public class GalleryTouchListener implements View.OnTouchListener {

    private final PhotoNew activity;

    public GalleryTouchListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!PhotoNew.zoomed) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            activity.activePointers = 1;
            activity.prevX = event.getX();
            activity.prevY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            activity.activePointers = event.getPointerCount();
            activity.isPinching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!activity.isPinching) {
                activity.dragImage(event.getX() - activity.prevX, event.getY() - activity.prevY);
            }
            activity.prevX = event.getX();
            activity.prevY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_UP:
            activity.activePointers = event.getPointerCount() - 1;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.activePointers = 0;
            activity.isPinching = false;
            break;
        default:
            break;
        }
        return true;
    }
}
