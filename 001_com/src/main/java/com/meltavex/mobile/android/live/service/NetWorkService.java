package com.meltavex.mobile.android.live.service;

import android.net.ConnectivityManager;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.networkdetection.Utils.NetworkUtil;

public class NetWorkService {
    public static String WIFI_TIP_MESSAGE = "主人，友情提示：现在木有WiFi哦~";

    public static void showWifiTip() {
        int type = NetworkUtil.k(RenrenApplication.getContext());
        // No tip when the value is -1 or equals TYPE_WIFI; any other value shows the toast.
        if (type != -1
                && type != ConnectivityManager.TYPE_WIFI) {
            Methods.showToast(WIFI_TIP_MESSAGE, true);
        }
    }


}
