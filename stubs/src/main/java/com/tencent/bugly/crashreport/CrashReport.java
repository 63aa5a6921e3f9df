// Stand-in for Bugly crash reporting (com.tencent.bugly.crashreport; the served SDK uploads crash
// and device data, which must not leave the machine here): initCrashReport installs a handler for
// uncaught exceptions that records each crash in memory and in the Android log (tag
// "CrashReport"), then hands it on to the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static final List<Throwable> crashes = new ArrayList<Throwable>();
    private static String appId;
    private static boolean installed;

    private CrashReport() {
    }

    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable error) {
                record(error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        if (debug) {
            Log.d("CrashReport", "crash recording on for app " + id);
        }
    }

    /** Records a caught exception the app wants noted. */
    public static void postCatchedException(Throwable error) {
        record(error);
    }

    public static List<Throwable> getRecordedCrashes() {
        synchronized (crashes) {
            return new ArrayList<Throwable>(crashes);
        }
    }

    public static String getAppId() {
        return appId;
    }

    private static void record(Throwable error) {
        synchronized (crashes) {
            crashes.add(error);
        }
        Log.e("CrashReport", "crash recorded (app " + appId + ")", error);
    }
}
