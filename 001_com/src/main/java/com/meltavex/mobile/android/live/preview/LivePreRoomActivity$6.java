/*
 * SlipButton listener that stores the new value in locationOn before calling
 * checkLocationPermission, so the permission check sees the switch's updated state.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.View;

import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.SlipButton.OnChangedListener;

class LivePreRoomActivity$6 implements SlipButton.OnChangedListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$6(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(View view, boolean value) {
        activity.locationOn = value;
        activity.checkLocationPermission();
    }
}
