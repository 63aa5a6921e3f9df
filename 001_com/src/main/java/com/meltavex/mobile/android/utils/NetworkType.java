/*
 * Holds the last detected network type for the whole app; update reads the active network from the
 * system and get returns the stored result.
 */
package com.meltavex.mobile.android.utils;

import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 描述 网路状态
 */
public enum NetworkType {
    _2g, _3g, _4g, wifi;
    private static NetworkType type;
    private static final String TAG = "NetworkType";


    /**
     * Returns null until update has matched a type.
     */
    public static NetworkType get() {
        return type;
    }

    public static void update() {
        ConnectivityManager cm = (ConnectivityManager) RenrenApplication.getContext()
                .getSystemService(Service.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Checks run in order and the first match wins; when none matches, type keeps its previous
        // value.
        if (Methods.is2G(info)) {// 2g
            type = _2g;
        } else if (Methods.is3G(info)) {// 3g
            type = _3g;
        } else if (Methods.is4G(info)) {// 4g
            type = _4g;
        } else if (Methods.isWifi(info)) {// wifi
            type = wifi;
        }
        Log.d(TAG, "update: " + type);
    }

}
