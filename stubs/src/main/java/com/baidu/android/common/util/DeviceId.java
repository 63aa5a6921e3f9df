// Stand-in for a missing part of the Baidu music SDK (com.baidu.android.common.util): the device's
// id for the SDK's logs - the MD5 of the app package and the device's ANDROID_ID, upper case.
package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

import com.baidu.utils.MD5Util;

public class DeviceId {
    private DeviceId() {
    }

    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5Util.encode(context.getPackageName() + "|" + (androidId == null ? "" : androidId)).toUpperCase();
    }
}
