/*
 * Watches connectivity changes. When an active network is available and loadingFlag is clear, it
 * sets the flag, sends message 7 to the handler and logs a reload of tag data.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 
 * 网络状态监听
 * 对网络状态发生变化时的处理
 */
class LivePreRoomActivity$21 extends BroadcastReceiver {
    private LivePreRoomActivity activity;
    
    LivePreRoomActivity$21(LivePreRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // While loadingFlag stays true, later connectivity broadcasts queue no further reloads
            // until the flag is false again.
            if (activeNetInfo != null && activeNetInfo.isAvailable() && !activity.loadingFlag.get()) {
                activity.loadingFlag.set(true);
                activity.mHandler.sendEmptyMessage(7);
                Methods.logInfo("LivePreRoomActivity", "重新加载标签数据");
            }
        }
    }
}
