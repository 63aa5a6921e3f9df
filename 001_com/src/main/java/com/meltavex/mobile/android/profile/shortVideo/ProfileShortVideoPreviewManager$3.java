/*
 * Touch listener on the preview list that opens the full viewed-videos screen on release. It fires
 * only when the last item is in view, the list holds at least two items, the drag reached
 * leftEdgeOffset and the view-all label is visible. It returns false so the list still processes
 * every event itself.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.MotionEvent;
import android.view.View;

class ProfileShortVideoPreviewManager$3 implements View.OnTouchListener {
    private ProfileShortVideoPreviewManager manager;

    ProfileShortVideoPreviewManager$3(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int actionCode = event.getAction();
        // Runs on every event, so a finger that rests and then releases does not also trigger a
        // long press.
        manager.listView.cancelLongPress();
        if (actionCode == MotionEvent.ACTION_UP) {
            // dx is release X minus the down X stored by the touch-call hook. With leftEdgeOffset
            // at -40 pixels, dx = -50 passes the check below, while -10 or any rightward drag
            // fails it.
            float dx = event.getX() - manager.startX;
            if (manager.listView.getLastVisiblePosition() == manager.mShortVideoData.size() - 1
                    && manager.mShortVideoData.size() > 1 && !(dx > manager.leftEdgeOffset)
                    && manager.mTargetView.getVisibility() == View.VISIBLE) {
                // When the list spans the screen, the last item's right edge must also be inside
                // it. A list too short to fill the screen opens the viewed-videos screen at once.
                if (manager.isListFilled()) {
                    if (manager.isLastItemVisible()) {
                        ViewedShortVideoFragment.show(manager.mContext, manager.mModel.uid, 2);
                    }
                } else {
                    ViewedShortVideoFragment.show(manager.mContext, manager.mModel.uid, 2);
                }
            }
        }
        return false;
    }
}
