/*
 * Appends time-stamped text lines to one gift log file, gift_log.log, under the app's external
 * cache folder gift_log/. Class loading makes the folder and opens or creates the file. Each
 * append first runs the rotation check, which reopens the file when the day changes or the file
 * has been deleted, as happens after an upload clears the folder. Lines are written only when both
 * external storage permissions are granted, and getLogFile hands the current file to Vlog's upload
 * loop.
 */
package com.meltavex.mobile.utils.ossupload;

import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.PermissionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Glog
{
    static String currentDate = formatToday();

    static String logDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
    + RenrenApplication.getContext().getPackageName() + "/cache/gift_log/";
    
    static File currentLogFile;
    final static Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Set by openLogFile to whether the file exists after the open attempt; logFormatted drops
     * every message while it is false.
     */
    static Boolean fileReady;

    static {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        openLogFile();
    }

    private static void rotateLogFileIfNeeded() {
        String todayDate = formatToday();
        // Returns early only when the stored day is today and the file is still on disk; a new day
        // or a deleted file falls through and reopens it.
        if (!TextUtils.isEmpty(currentDate) && currentDate.equals(todayDate) && currentLogFile.exists()) {
            return;
        }

        currentDate = todayDate;
        openLogFile();
    }

    private static void openLogFile() {
        // The name never changes, so a new day reopens the same file rather than starting another
        // one.
        currentLogFile = new File(logDir + "/" + getLogFileName());
        if (!currentLogFile.exists()) {
            try {
                currentLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A failed createNewFile only prints its stack trace, leaving this false.
        fileReady = currentLogFile.exists();
    }

    private static String formatToday() {
        return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
    }

    private static String getLogFileName() {
        return "gift_log.log";
    }
	
    public static File getLogFile(){
    	return currentLogFile;
    }
	
    public static void appendLine(String sLog) {
        // Both storage permissions must be granted; if either is missing, the line is dropped
        // without any report.
        if(!PermissionUtil.hasPermission(RenrenApplication.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") ||
                !PermissionUtil.hasPermission(RenrenApplication.getContext(), "android.permission.READ_EXTERNAL_STORAGE")){
            return;
        }
        if(TextUtils.isEmpty(sLog)){
        	return;
        }
		
        rotateLogFileIfNeeded();
        FileOutputStream fos = null;
        try {
            // The true flag opens in append mode; open and write errors are caught and ignored
            // below, so the line is lost.
            fos = new FileOutputStream(currentLogFile, true);

			 calendar.setTimeInMillis(System.currentTimeMillis());
			 String log = "\n\t" + sLog;
			 // Each entry is "time:" plus yyyy-MM-dd HH:mm:ss.SSS and a space, then a newline, a
			 // tab and the message, then a newline; getBytes uses the platform default charset.
			 String day = "time:" + (timeFormat.format(System.currentTimeMillis())) + " " + log + "\n";
			 fos.write(day.getBytes());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {

        } finally {
        	if (fos != null) {
        		try {
					fos.close();
				} catch (IOException e) {
				}
        	}
        }
    }

    public static void logFormatted(String msg, Object... args) {
        if(!fileReady) {
            return;
        }

        if(TextUtils.isEmpty(msg)){
        	return;
        }

        // The args fill the format specifiers in msg, and the result still goes through
        // appendLine's permission and empty checks.
        String log = String.format(msg, args);
        appendLine(log);
    }

    /**
     * Loads the class, which makes the log folder and opens today's file.
     */
    public static void init() {
        rotateLogFileIfNeeded();
    }

    public static void write(String sLog) {
        appendLine(sLog);
    }

}
