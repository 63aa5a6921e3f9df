package com.meltavex.mobile.android.contact;

import android.widget.CompoundButton;

import com.meltavex.mobile.android.settingManager.SettingManager;

/**
 * 同步提示框的"不再提示"选框：勾上后记下以后不再弹出。
 */
class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final SyncNotificationActivity activity;

    NotificationCheckListener(SyncNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity != null) {
            SettingManager.getInstance().setSyncAlertDisabled(isChecked);
        }
    }
}
