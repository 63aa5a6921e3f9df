// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.android.utils): the phone's
// IMEI and IMSI where the app may read them; otherwise a stable id made from the device's
// ANDROID_ID (15 digits), and an empty IMSI.
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {
    private PhoneInfoUtils() {
    }

    public static String getImei(Context context) {
        String imei = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException denied) {
                imei = null; // no phone-state permission: fall back below
            } catch (UnsupportedOperationException noPhone) {
                imei = null;
            }
        }
        if (StringUtils.isEmpty(imei)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            long h = (androidId == null ? "" : androidId).hashCode() & 0xffffffffL;
            imei = String.format("%015d", h * 100003L % 1000000000000000L);
        }
        return imei;
    }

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
