/*
 * Static helper that reports whether a non-empty URL starts, case-sensitively, with "rtmp".
 */
package com.meltavex.mobile.android.live.activity;

import android.text.TextUtils;

public class Utils {

    private Utils() {
    }


    // 判断 URL 是不是rtmp协议
    public static boolean isRtmpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("rtmp");
    }
}
