package com.meltavex.mobile.android.places;

import android.util.Log;

/**
 * Debug output of the place screens; a null tag logs under "Places".
 */
public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag == null ? "Places" : tag, message == null ? "null" : message);
    }
}
