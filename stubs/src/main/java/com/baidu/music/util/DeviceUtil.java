// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): facts about the device
// that the SDK's requests and logs carry.
package com.baidu.music.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    private Context context;

    private DeviceUtil() {
    }

    /** Facts about the device that context runs on. */
    public DeviceUtil(Context context) {
        this.context = context;
    }

    /** The device id of this instance's context; see getDeviceId(Context). */
    public String getDeviceId() {
        return getDeviceId(context);
    }

    /** The phone's model name. */
    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** A stable id of the device: its ANDROID_ID, or "" when unknown. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM's subscriber id, or "" when it may not be read. */
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException denied) {
            return "";
        } catch (UnsupportedOperationException noPhone) {
            return "";
        }
    }
}
