package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Connectivity receiver that acts on the Wi-Fi and mobile states. When the Wi-Fi info is null,
 * none of the branches below runs.
 */
class LiveRecorderActivity$7 extends BroadcastReceiver {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$7(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Devices without Wi-Fi or mobile data report no info for that type
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State state2 = mobileInfo != null ? mobileInfo.getState() : null;
        // Wi-Fi down and mobile up: clear the error state. If the error dialog is showing, show a
        // toast and resume.
        if (state != null && state2 != null && NetworkInfo.State.CONNECTED != state && NetworkInfo.State.CONNECTED == state2) {
            LiveRecorderActivity.setNetworkLost(activity, false);
            if (activity.dialogHelper.isNetworkErrorShowing()) {
                Methods.showToast(NetWorkService.WIFI_TIP_MESSAGE, true);
                activity.onNetworkReconnected();
            }
        } else if (state != null && state2 != null && NetworkInfo.State.CONNECTED != state && NetworkInfo.State.CONNECTED != state2) {
            LiveRecorderActivity.setNetworkLost(activity, true);
            activity.recorderManager.stopPublish();
            activity.dialogHelper.showNetworkErrorDialog(activity, null, 0);
        } else if (state != null && NetworkInfo.State.CONNECTED == state) {
            LiveRecorderActivity.setNetworkLost(activity, false);
            if (activity.dialogHelper.isNetworkErrorShowing()) {
                Methods.showToast("无线网络连接成功!", true);
                activity.onNetworkReconnected();
            }
        }
    }
}
