package com.meltavex.mobile.android.live.util;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 直播排查日志: 每个实例写自己的文件(应用私有目录 live_log/名字.log)。
 * logForFile 先记到内存, 满 20 条或 doLast 时写入文件。
 */
public enum LogHelper {
    INSTANCE, GIFTSENDINSTANCE, BUG10490FIX;

    private static final String TAG = "LiveLogHelper";
    private static final int FLUSH_SIZE = 20;

    private final ArrayList<String> pending = new ArrayList<String>();

    public synchronized void logForFile(String content) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        pending.add(time + " " + content);
        Log.d(TAG, name() + ": " + content);
        if (pending.size() >= FLUSH_SIZE) {
            doLast();
        }
    }

    /** 把内存中的日志写入文件 */
    public synchronized void doLast() {
        if (pending.isEmpty()) {
            return;
        }
        Context context = RenrenApplication.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "live_log");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, name().toLowerCase(Locale.US) + ".log"), true);
            for (String line : pending) {
                writer.write(line);
                writer.write('\n');
            }
            pending.clear();
        } catch (IOException e) {
            Log.w(TAG, "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
