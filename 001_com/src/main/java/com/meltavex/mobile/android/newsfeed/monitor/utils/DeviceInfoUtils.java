package com.meltavex.mobile.android.newsfeed.monitor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广告汇报用到的设备信息: 网络、运营商、横竖屏、设备标识、已安装应用。
 */
public class DeviceInfoUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "uuid";

    private static Context context() {
        return RenrenApplication.getContext();
    }

    /** 接入点: wifi / mobile / 无网络为空串 */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 运营商(MCC+MNC), 取不到时为空串 */
    public static String getNetworkOperator() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /** 是否横屏 */
    public static boolean isLandscape() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 设备标识: ANDROID_ID */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** ANDROID_ID 的 MD5 */
    public static String getDeviceIdMd5() {
        return SecureKit.bytesToString(SecureKit.md5(getDeviceId().getBytes()));
    }

    /** 本机第一次使用时生成并保存的随机标识 */
    public static String getLocalUuid() {
        SharedPreferences prefs = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** 终端标识(tid): 设备标识和随机标识合起来的 MD5 */
    public static String getTerminalId() {
        return SecureKit.bytesToString(SecureKit.md5((getDeviceId() + getLocalUuid()).getBytes()));
    }

    /** 已安装的非系统应用包名 */
    public static List<String> getInstalledPackages(Context context) {
        List<String> result = new ArrayList<String>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(info.packageName);
            }
        }
        return result;
    }

    /** 按应用名找已安装应用的包名, 找不到时为空串 */
    public static String getPackageNameByAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            return "";
        }
        PackageManager pm = context().getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            CharSequence label = pm.getApplicationLabel(info);
            if (label != null && appName.equals(label.toString().trim())) {
                return info.packageName;
            }
        }
        return "";
    }

    public static boolean launchApp(String packageName) {
        return openApp(packageName);
    }

    public static String getPackageName(String appName) {
        return getPackageNameByAppName(appName);
    }

    /** 打开已安装的应用 */
    public static boolean openApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
        return true;
    }

    /** 上报用的设备信息(JSON): 设备标识、终端标识、机型、系统版本、网络、运营商; 取不到设备标识时为 null */
    public static String getDeviceInfo(Context context) {
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        try {
            org.json.JSONObject info = new org.json.JSONObject();
            info.put("device_id", deviceId);
            info.put("tid", getTerminalId());
            info.put("model", android.os.Build.MODEL);
            info.put("brand", android.os.Build.BRAND);
            info.put("os_version", android.os.Build.VERSION.RELEASE);
            info.put("network", getNetworkType());
            info.put("operator", getNetworkOperator());
            info.put("package", context.getPackageName());
            return info.toString();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
