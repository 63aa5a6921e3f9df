/*
 * Touch listener on the grid that tracks vertical drags. A release after a downward move, with the
 * grid at its very top, expands the video preview panel. Moves above the view's top edge forward a
 * scroll delta to the activity. It always returns false, so the grid still gets every event.
 */
package com.meltavex.mobile.android.gallery;

import android.view.MotionEvent;
import android.view.View;

class VideoGalleryActivity$12 implements View.OnTouchListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$12(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In mode 2 all tracking is skipped.
        if (activity.currentMode == 2) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.touchLastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release or cancel resets the drag start and restores pointers before the pull-down
            // check runs.
            activity.touchStartY = 0;
            activity.switchPointers();
            // 列表在顶部且向下拉时展开视频预览
            if ((activity.adapter.getCount() > 0) && (activity.gridView.getFirstVisiblePosition() == 0)
                    && (activity.gridView.getChildAt(0).getTop() == 0) && event.getY() > activity.touchLastY
                    && !activity.panelExpanded && activity.currentMode != 2) {
                activity.expandPanel(activity.videoIndex, true);
                return false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Only moves with negative y feed onScroll. dY is the distance from the stored start,
            // and the start is kept only while y grows; otherwise it resets to 0.
            if (event.getY() < 0) {
                float dY = (activity.touchStartY - event.getY());
                if (activity.touchStartY < event.getY())
                    activity.touchStartY = event.getY();
                else
                    activity.touchStartY = 0;
                activity.onScroll(dY);
                return false;
            }
            break;
        default:
            break;
        }
        return false;
    }
}
