/*
 * Checkbox listener that keeps the agree-on-live choice in two places, the activity's agreeOnLive
 * field and the SettingManager value. Both are updated on every check change.
 */
package com.meltavex.mobile.android.live.preview;

import android.widget.CompoundButton;

import com.meltavex.mobile.android.settingManager.SettingManager;

class LivePreRoomActivity$5 implements CompoundButton.OnCheckedChangeListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$5(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreeOnLive = isChecked;
        SettingManager.getInstance().setAgreeOnLive(isChecked);
    }
}
