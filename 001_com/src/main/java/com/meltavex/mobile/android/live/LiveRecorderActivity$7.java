/*
 * Receives connectivity broadcasts and keeps the recorder activity's network-lost flag in step
 * with the Wi-Fi and mobile states. When both links are down, it stops publishing and shows the
 * network-error dialog. When a link comes back while that dialog is showing, it shows a toast and
 * calls onNetworkReconnected.
 */
package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.utils.Methods;

class LiveRecorderActivity$7 extends BroadcastReceiver {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$7(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Devices without Wi-Fi or mobile data report no info for that type
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A state falls back to null when there is no info for that network type, and every branch
        // checks for null before comparing.
        NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
        // Covers mobile connected while Wi-Fi is not. The flag is cleared either way, but the
        // toast and onNetworkReconnected run only while the network-error dialog is up.
        if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
            LiveRecorderActivity.setNetworkLost(activity, false);
            if (activity.dialogHelper.isNetworkErrorShowing()) {
                Methods.showToast(NetWorkService.WIFI_TIP_MESSAGE, true);
                activity.onNetworkReconnected();
            }
        } else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
            LiveRecorderActivity.setNetworkLost(activity, true);
            activity.recorderManager.stopPublish();
            activity.dialogHelper.showNetworkErrorDialog(activity, null, 0);
        } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
            LiveRecorderActivity.setNetworkLost(activity, false);
            if (activity.dialogHelper.isNetworkErrorShowing()) {
                Methods.showToast("无线网络连接成功!", true);
                activity.onNetworkReconnected();
            }
        }
    }
}
