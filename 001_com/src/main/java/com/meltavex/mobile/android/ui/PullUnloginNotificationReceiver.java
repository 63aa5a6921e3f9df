/*
 * Handles a tap on a logged-out news notification by routing on its targetId extra. Most ids open
 * the login screen, id 4 opens html5Url in a web view page, and id 7 opens a live video through
 * DesktopActivityManager.
 */
package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class PullUnloginNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_LAUNCH_MODE = "action_launch_mode";
    /**
     * The application context is captured once, when the class loads, so it must already be
     * available at that point. Every launch here uses it instead of the receiver's context.
     */
    private static final Context appContext = RenrenApplication.getContext();
    
    @Override
    public final void onReceive(final Context context,final Intent intent) {
        // A missing targetId reads as 0, and html5Url is null when that extra is absent.
        int linkId = intent.getIntExtra("targetId", 0);
        String html5Url = intent.getStringExtra("html5Url");

        switch (linkId) {
        case 0: {
            Intent loginIntent = new Intent(appContext, LoginVerifyCodeFirstActivity.class);
            // NEW_TASK is required when starting an activity from a non-activity context.
            // CLEAR_TOP reuses a login activity already in the task by closing the activities
            // above it.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(loginIntent);
        }
        break;
        case 3: {
            Intent loginIntent = new Intent(appContext, LoginVerifyCodeFirstActivity.class);
            // CLEAR_TASK also empties the task before login starts, so ids 3, 5 and 6 leave login
            // as the only screen, unlike id 0 and unknown ids.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(loginIntent);
        }
        break;
        case 4: { // html5
            // Opens BaseWebViewFragment hosted by TerminalIAcitvity, passing the notification URL
            // and flags that mark it as coming from a logged-out push.
            Bundle bb = new Bundle();
            bb.putBoolean("is_com_from_timescape", true);
            bb.putBoolean("needDecode", false);
            bb.putString("url",html5Url);
            bb.putBoolean("is_from_unlogin_push", true);
            TerminalIAcitvity.show(appContext, BaseWebViewFragment.class,bb);
        }
        break;
        case 5: {
            Intent loginIntent = new Intent(appContext, LoginVerifyCodeFirstActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(loginIntent);
        }
        break;
        case 6:{
            Intent loginIntent = new Intent(appContext, LoginVerifyCodeFirstActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(loginIntent);
        }
        break;
        case 7: {
            DesktopActivityManager.getInstance().openLiveVideo(appContext, html5Url);
        }
        break;
        default:
        {
            Intent loginIntent = new Intent(appContext, LoginVerifyCodeFirstActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(loginIntent);
        }
        }
    }

}
