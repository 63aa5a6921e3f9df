/*
 * Shows a toast when the device's active network is not WiFi. It does this when showWifiTip is
 * called, and, once startListening has run, on every connectivity-change broadcast. A single
 * receiver is kept in a static field and registered on the application context. The synchronized
 * null check means repeated startListening calls register it only once.
 */
package com.meltavex.mobile.android.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.networkdetection.Utils.NetworkUtil;

public class NetWorkService {
    public static String WIFI_TIP_MESSAGE = "主人，友情提示：现在木有WiFi哦~";

    private static BroadcastReceiver connectivityReceiver;

    /**
     * From now on each change of the connection shows the tip when the device is not on WiFi.
     * Registered once per process.
     */
    public static synchronized void startListening() {
        // Because the method is synchronized, two threads cannot both see null and register two
        // receivers.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            RenrenApplication.getContext().registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showWifiTip();
        }
    }

    public static void showWifiTip() {
        int type = NetworkUtil.getActiveNetworkType(RenrenApplication.getContext());
        // A type of -1 gets no tip, and neither does TYPE_WIFI. Any other type, such as mobile
        // data, shows the toast.
        if (type != -1
                && type != ConnectivityManager.TYPE_WIFI) {
            Methods.showToast(WIFI_TIP_MESSAGE, true);
        }
    }


}
