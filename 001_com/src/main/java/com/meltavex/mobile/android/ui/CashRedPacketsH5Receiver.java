/*
 * Routes a cash red packet broadcast by app state. When the desktop is not ready, it records a
 * pending flag in SettingManager and restarts at the login screen; otherwise it opens the promo
 * status page in the in-app web view.
 */
package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class CashRedPacketsH5Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DesktopActivityManager.getInstance().isDesktopReady()) {
            SettingManager.getInstance().setPendingCashRedPackets(true);
            Intent loginIntent = new Intent(RenrenApplication.getContext(), LoginVerifyCodeFirstActivity.class);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK empties any existing task so that login becomes the only screen.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            RenrenApplication.getContext().startActivity(loginIntent);
        } else {
            String url = "http://promo.example/common/recuritAnchor/getUserStatus";
            BaseWebViewFragment.openUrl(RenrenApplication.getContext(), null, url, true);
        }
    }
}
