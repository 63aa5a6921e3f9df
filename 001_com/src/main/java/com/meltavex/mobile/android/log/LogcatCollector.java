package com.meltavex.mobile.android.log;

import android.content.Context;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.File;
import java.io.IOException;

/**
 * 把本进程的 logcat 输出存到缓存目录的 logcat/<tag>_<时间>.log, 供排查直播、录制问题时上传。
 * 同一时间只收集一份, start 会先停掉前一份。
 */
public enum LogcatCollector {
    INSTANCE;

    private static final String DIR_NAME = "logcat";

    private Process process;

    private static File dir() {
        Context context = RenrenApplication.getContext();
        File dir = new File(context.getCacheDir(), DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    public synchronized void start(String tag) {
        stop();
        File out = new File(dir(), tag + "_" + System.currentTimeMillis() + ".log");
        try {
            process = new ProcessBuilder("logcat", "-v", "time", "-f", out.getAbsolutePath(),
                    "--pid=" + android.os.Process.myPid()).redirectErrorStream(true).start();
        } catch (IOException e) {
            process = null;
            android.util.Log.w("LogcatCollector", "logcat not available: " + e.getMessage());
        }
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    /** 删掉存下的全部日志 */
    public static void cleanCache() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
