package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppState;

/**
 * 屏幕开关: 关屏算后台, 亮屏时刷新桌面计数
 */
public class ScreenReceiver extends BroadcastReceiver {

    private final Desktop desktop;

    public ScreenReceiver(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AppState.isInBackground = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            AppState.isInBackground = false;
            desktop.requestUpdates();
        }
    }
}
