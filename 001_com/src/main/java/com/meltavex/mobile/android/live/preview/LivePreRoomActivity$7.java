/*
 * Global-layout listener that acts only while locationEnabled is set. It clears the flag through
 * setLocationEnabled and posts the title-focus runnable 500 ms later.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.ViewTreeObserver;

class LivePreRoomActivity$7 implements ViewTreeObserver.OnGlobalLayoutListener {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$7(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int[] outLocation = new int[2];
        activity.agreeCheckBox.getLocationInWindow(outLocation);

        if (activity.locationEnabled) {
            // Clearing the flag first stops later layout passes from posting the focus runnable
            // again.
            LivePreRoomActivity.setLocationEnabled(activity, false);
            activity.titleEdit.postDelayed(new LivePreRoomActivity$7$1(this), 500L);
        }
    }
}
