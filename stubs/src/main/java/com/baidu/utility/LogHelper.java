// Stand-in for a missing part of the Baidu music SDK (com.baidu.utility): a tagged log of the audio
// core; once enabled, its lines go to the Android log (errors always do).
package com.baidu.utility;

import android.util.Log;

public class LogHelper {
    private final String tag;
    private boolean enabled;

    public LogHelper(String tag) {
        this.tag = tag;
    }

    public void enableLog(boolean on) {
        enabled = on;
    }

    public void debugShow(String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void infoShow(String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void warnShow(String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public void errorShow(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
