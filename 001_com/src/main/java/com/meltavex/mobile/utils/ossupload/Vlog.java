/*
 * Writes video log lines to a per-user file under the app's external cache folder video_log/. It
 * also runs a background loop that uploads this file and Glog's gift log. The loop thread waits on
 * its own Thread object for up to five minutes or until uploadNow notifies it, then uploads each
 * non-empty file through one shared UploadRunable. A successful upload deletes the whole folder,
 * so save recreates the folder and file whenever they are missing.
 */
package com.meltavex.mobile.utils.ossupload;

import android.os.Environment;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 分日志文件收集log信息，每5分钟自动上报直播日志和礼物日志
 */
public class Vlog
{
    /**
     * 5 × 60 × 1000 = 300000 ms between upload rounds when nothing notifies the loop.
     */
    static long flushIntervalMs = 5 * 60 * 1000;

    /**
     * Assigned only here at class load, so the file name keeps this day for the life of the
     * process.
     */
    static String date = formatToday();

    static String logDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
            + RenrenApplication.getContext().getPackageName() + "/cache/video_log/";

    static File currentLogFile;

    final static Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

    static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    
    /**
     * Its file and type are replaced by setFile and setLogType before every upload, so these
     * constructor arguments are not what gets sent.
     */
    static UploadRunable uploader = new UploadRunable(RenrenApplication.getContext(),currentLogFile,"livelog");

    static Boolean fileReady;
    
    static Thread uploadThread;

    
    static {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        createLogFile();
        
    }

    
    private static void createLogFile() {
        currentLogFile = new File(logDir + "/" + buildFileName(date));
        if (!currentLogFile.exists()) {
            try {
				currentLogFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        fileReady = currentLogFile.exists();
    }

    private static String formatToday() {
        return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
    }

    private static String buildFileName(String today) {
        // For user id 42 and day d this gives video_log_42_d.log; the user id is read each time
        // the file is created.
        return "video_log_" + Variables.user_id + "_" + today + ".log";
    }
    
    static void runUploadLoop() {
    	while(true){
    		// wait releases the monitor and returns after flushIntervalMs or on a notify from
    		// uploadNow; an interrupt is printed and the loop carries on.
    		synchronized (uploadThread) {
				try {
					uploadThread.wait(flushIntervalMs);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	        
	        // The video log is uploaded before the gift log; a missing or empty file is skipped
	        // for this round.
	        if(currentLogFile.exists() && currentLogFile.length()>0){
	        	uploader.setFile(currentLogFile);
	        	uploader.setLogType("livelog");
	        	uploader.uploadLog();
	        }
	        
	        File giftLogFile = Glog.getLogFile();
	        if(giftLogFile.exists() && giftLogFile.length()>0){
	        	uploader.setFile(giftLogFile);	        	
	        	uploader.setLogType("giftlog");
	        	uploader.uploadLog();
	        }
    	}
    }
    
    public static void startUploadThread() {
    	// While the current thread is alive, sequential calls start nothing new; a finished thread
    	// is replaced by a fresh one.
    	if(uploadThread==null){
    		uploadThread = new Thread(Vlog::runUploadLoop);
    		
    		uploadThread.start();
    	}else if(!uploadThread.isAlive()){
    		// 已结束的线程不能再次start，需重新创建
    		uploadThread = new Thread(Vlog::runUploadLoop);
    		uploadThread.start();
    	}
	}

    /**
     * Starts an upload round now (the loop wakes on a notify), starting the loop if needed.
     */
    public static void uploadNow() {
        startUploadThread();
        // notify requires holding the thread's monitor, and it wakes the loop only while it is
        // waiting; during an upload the signal is lost and the round runs at the next timeout.
        synchronized (uploadThread) {
            uploadThread.notify();
        }
    }

    /**
     * Loads the class (its folder and today's file) and starts the five-minute upload loop.
     */
    public static void init() {
        startUploadThread();
    }

    /**
     * Appends a "time:" line and the message to today's video log, making the file again if it
     * was removed (an upload clears the folder).
     */
    public static synchronized void save(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        if (currentLogFile == null || !currentLogFile.exists()) {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            createLogFile();
        }
        java.io.FileOutputStream fos = null;
        try {
            fos = new java.io.FileOutputStream(currentLogFile, true);
            String line = "time:" + timeFormat.format(System.currentTimeMillis()) + " \n\t" + msg + "\n";
            // Encoded as UTF-8, whereas Glog writes its lines with the platform default charset.
            fos.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
