/*
 * Tracks screen state in a static flag and acts only on real transitions, so a repeated ON or OFF
 * broadcast is ignored. When the screen turns off, it marks the ad bar closed, records the
 * screen-off, and sends screen-off statistics.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.AdBarManager;
import com.meltavex.mobile.android.utils.Methods;

public class ScreenOnOrOffReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the first broadcast that matters is a SCREEN_OFF.
     */
    private static boolean screenOn = true;
    private static final boolean DEBUG = false;
    private static final String TAG = "ScreenOnOrOffReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) && !screenOn) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action) && screenOn) {
            screenOn = false;
            AdBarManager.isAdClosed = true;
            Methods.recordScreenOff();
            Methods.sendScreenOffStatistics(context);
        }
    }
}
