// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// Answers which encoder the device should use: 0 hardware, 1 software.
package io.agora.rtc.internal;

import android.os.Build;

public class DeviceUtils {
    public static int getRecommendedEncoderType() {
        // hardware encoding from API 18 on, where MediaCodec takes a surface
        return Build.VERSION.SDK_INT >= 18 ? 0 : 1;
    }
}
