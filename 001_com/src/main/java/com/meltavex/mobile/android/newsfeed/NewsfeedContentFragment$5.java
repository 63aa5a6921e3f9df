/*
 * Broadcast receiver that turns on the bind-phone entry setting when the intent's
 * is_show_bind_phone_enter extra is true.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.settingManager.SettingManager;

class NewsfeedContentFragment$5 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$5(NewsfeedContentFragment newsfeedContentFragment) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean showBindPhoneEnter = false;
        // A null intent, or an extra that is missing or false, leaves the setting unchanged, so
        // this receiver only ever sets it to true.
        if (intent != null) {
            showBindPhoneEnter = intent.getBooleanExtra("is_show_bind_phone_enter", false);
        }
        if (showBindPhoneEnter) {
            SettingManager.getInstance().setShowBindPhoneEnter(true);
        }
    }
}
