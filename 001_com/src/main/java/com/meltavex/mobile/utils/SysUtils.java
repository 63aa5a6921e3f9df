/*
 * Answers device and process questions from Build fields, /proc/cpuinfo and the ActivityManager:
 * whether the CPU is ARM (a marker found in either the cpuinfo text or the primary ABI), brand
 * checks against Build.BRAND or Build.MANUFACTURER, and whether the calling process is the app's
 * main one. Each call reads its source again; nothing is cached.
 */
package com.meltavex.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class SysUtils {
    /**
     * Matched as substrings of lowercased text, so "arm64-v8a" also hits "arm64".
     */
    private static final String[] ARM_ABI_NAMES = {"armv7", "armv8", "arm64", "aarch32", "aarch64", "armeabi-v7a", "arm64-v8a"};

    private static String readCpuInfo() {
        StringBuilder result = new StringBuilder();
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                // Lines are lowercased and joined with no separator; on any read error the text
                // read so far is returned, which may be empty.
                result.append(text.toLowerCase());
            }
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String getPrimaryAbi() {
        // SUPPORTED_ABIS exists from API 21; older devices use the single CPU_ABI field.
        return Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
    }

    public static String getProcessName(Context cxt) {
        int myPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        // Scans the running processes for this pid; the result is null when the service, the list
        // or a matching pid is missing.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == myPid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isHuaweiOrHonor() {
        // An exact lowercase match on BRAND only, unlike isPhoneBrand, which also checks
        // MANUFACTURER.
        String target = Build.BRAND == null ? "" : Build.BRAND;
        target = target.toLowerCase();
        return target.equals("huawei") || target.equals("honor");
    }

    /**
     * whether is arm device
     */
    public static boolean isArmDevice() {
        String primaryABI = getPrimaryAbi();
        // cpuinfo is checked first, and a marker in either source is enough.
        return containsArmMarker(readCpuInfo()) || containsArmMarker(primaryABI);
    }

    private static boolean containsArmMarker(String sources) {
        if (!TextUtils.isEmpty(sources)) {
            sources = sources.toLowerCase();
            for (String name : ARM_ABI_NAMES) {
                if (sources.contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether Build.BRAND or Build.MANUFACTURER is the given brand, ignoring case.
     */
    public static boolean isPhoneBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return isHuaweiOrHonor();
    }

    public static boolean isOppo() {
        return isPhoneBrand("oppo");
    }

    public static boolean isVivo() {
        return isPhoneBrand("vivo");
    }

    /**
     * Whether this is the app's main process, the one named like the package. An unknown process
     * name counts as main.
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // A null name from getProcessName counts as the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
