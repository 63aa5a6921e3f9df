// Stand-in for the KSYun RTC SDK (com.ksyun.media.rtc): its engine is native code that does not load under Robolectric.
// The streamer with RTC calls: the KSYStreamer stand-in plus the RTC settings the app makes.
package com.ksyun.media.rtc.kit;

import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamer;

public class KSYRtcStreamer extends KSYStreamer {
    private static final String RTC_LIB_VERSION = "0.0.0-standin";

    public KSYRtcStreamer(Context context) {
        super(context);
    }

    public static String getKSYRTClibVersion() {
        return RTC_LIB_VERSION;
    }
}
