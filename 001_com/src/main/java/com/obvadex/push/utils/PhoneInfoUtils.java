/*
 * Gathers device identifiers and derives the SDK's persistent device UUID. getMyUUID first asks
 * FileUtils for a stored value and calls createMyUUID only when none is found. createMyUUID hashes
 * the IMEI, SIM serial and Android ID when all three are present, and otherwise falls back to a
 * random UUID with an ObvaDex prefix. It stores the result in the external file or the preferences
 * cache. Both paths read the context held by ObvaDexPush.
 */
package com.obvadex.push.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvadex.push.config.ObvaDexPush;

import java.io.File;
import java.util.UUID;

public class PhoneInfoUtils {
    public PhoneInfoUtils() {
    }

    @SuppressLint({"MissingPermission"})
    public static String getIMEI(Context mContext) {
        // The IMEI is cached in SharedHelper under phoneIMEI. An empty entry counts as not cached,
        // so a call without phone permission stores "" and the next call asks TelephonyManager
        // again.
        String DeviceId = SharedHelper.get(mContext, "phoneIMEI", "");
        if (TextUtils.isEmpty(DeviceId)) {
            TelephonyManager tm = (TelephonyManager)mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (PermissionUtils.isHavePhonePermission(mContext)) {
                    DeviceId = tm.getDeviceId() + "";
                } else {
                    DeviceId = "";
                }
                SharedHelper.put(mContext, "phoneIMEI", DeviceId);
                return DeviceId;
            } catch (Throwable t) {
                L.d(" app 获取不到 IMEI（DeviceId）cause by no permission");
                return "";
            }
        } else {
            return DeviceId;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getICCID(Context mContext) {
        // Starts empty, so the SIM serial is queried from TelephonyManager on every call and never
        // cached. An empty result or a thrown error gives "".
        String simIccId = "";
        if (TextUtils.isEmpty(simIccId)) {
            TelephonyManager tm = (TelephonyManager)mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            try {
                simIccId = tm.getSimSerialNumber();
                if (TextUtils.isEmpty(simIccId)) {
                    L.d("APP获取权限 OS:10 iccid is 空:" + simIccId);
                    simIccId = "";
                } else {
                    L.d("APP获取权限 iccid：" + simIccId);
                }
            } catch (Throwable ignored) {
                L.d(" app 获取不到 iccid（DeviceId）cause by no permission");
                return "";
            }

            return simIccId;
        } else {
            return simIccId;
        }
    }

    public static String getMyUUID(){
        // readMyUUID returns "" when neither the file nor the cache holds a value, and only then
        // is a new identifier created and stored.
        String myUUID = FileUtils.readMyUUID(ObvaDexPush.getInstance().getContext());
        if (TextUtils.isEmpty(myUUID)){
            myUUID = createMyUUID(ObvaDexPush.getInstance().getContext());
        }
        return myUUID;
    }
    
    /**
     * Builds a UUID from the IMEI, SIM serial and Android ID when all three are non-empty.
     * Otherwise it returns "ObvaDex" plus a random UUID. Never returns null and never throws.
     */
    public static String createMyUUID(Context context) {
        String DeviceId, SimSerialNumber, androidId;
        DeviceId = SimSerialNumber = androidId = null;
        try {
            // Each source is read in its own try, so one failing source leaves its variable null
            // or empty instead of stopping the others.
            try {
                DeviceId = getIMEI(context);
            } catch (Throwable ignored) {
                L.d("DeviceId not have value cause by no permission：" + DeviceId);
            }

            try {
                SimSerialNumber = "" + getICCID(context);
            } catch (Throwable ignored) {
                L.d("SimSerialNumber not have value cause by no permission：" + SimSerialNumber);
            }

            try {
                androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                e.printStackTrace();
                androidId = "";
            }

            String MyUUID;

            try {
                String tmDevice = (TextUtils.isEmpty(DeviceId) ? "" : DeviceId);
                L.d("tmDevice的值：" + tmDevice);
                String tmSerial = (TextUtils.isEmpty(SimSerialNumber) ? "" : SimSerialNumber);
                L.d("tmSerial的值：" + tmSerial);
                String androidIds = (TextUtils.isEmpty(androidId) ? "" : androidId);
                L.d("androidId的值：" + androidIds);
                String uid = UUID.randomUUID().toString();
                L.d("UUID:" + uid);
                // All three parts must be non-empty for the hashed form. Example: Android ID hash
                // 5, IMEI hash 1 and SIM hash 2 give most significant bits 5 and least significant
                // bits 0x0000000100000002, printed as 00000000-0000-0005-0000-000100000002.
                if (!TextUtils.isEmpty(androidIds) && !TextUtils.isEmpty(tmDevice) && !TextUtils.isEmpty(tmSerial)) {
                    UUID deviceUuid = new UUID(androidIds.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                    MyUUID = deviceUuid.toString();
                } else {
                    // A random value repeats on later calls only because it is stored below and
                    // read back by getMyUUID.
                    MyUUID = "ObvaDex" + uid;
                }

                //此处只用存储一次，后面用的话直接取用
                if (PermissionUtils.isHaveStorePermission(context) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        && !Environment.isExternalStorageRemovable()) {
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ ".DNUUID";
                    FileUtils.writeLogConent(sdPath, MyUUID);
                } else {
                    SdkCacheUtils.getInstance().setValue("MyUUID", MyUUID);
                }

                L.d("MyUUID的值：" + MyUUID);
            } catch (Throwable e) {
                e.printStackTrace();
                MyUUID = "ObvaDex" + UUID.randomUUID().toString();
            }
            return MyUUID;
        } catch (Throwable e) {
            String fallbackUUID = "ObvaDex" + UUID.randomUUID().toString();
            L.d("dn uuid throw exception not get uuid");
            return fallbackUUID;
        }
    }
}
