package com.meltavex.mobile.android.live.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Helpers for the pages the live screens open in a web view.
 */
public class WebViewUtils {

    /** The device's ANDROID_ID, sent as "d" to the game pages; "" when unknown. */
    public static String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
