package com.meltavex.mobile.android.network.talk.utils;

import android.content.Context;

import com.meltavex.mobile.android.network.talk.TalkManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The talk log file of the current user: talklog/talk_<uid>_<day>.log in the app's files, which
 * TalkLogUploader sends.
 */
public final class TLog {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    private TLog() {
    }

    public static File getLogDir() {
        Context context = TalkManager.INSTANCE.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "talklog");
    }

    public static void log(String pattern, Object... args) {
        String line = T.format(pattern, args);
        T.log(line);
        save(line);
    }

    /**
     * Appends one time-stamped line; a failure to write is logged and the line dropped.
     */
    public static synchronized void save(String line) {
        File dir = getLogDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(dir, "talk_" + TalkManager.INSTANCE.getUserId() + "_" + DAY.format(now) + ".log");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(TIME.format(now) + " " + line + "\n");
        } catch (IOException e) {
            android.util.Log.w(T.TAG, "talk log not written: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    android.util.Log.w(T.TAG, "talk log not closed: " + e.getMessage());
                }
            }
        }
    }
}
