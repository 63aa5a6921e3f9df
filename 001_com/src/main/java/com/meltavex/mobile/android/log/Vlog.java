/*
 * Works out a per-user, per-day log file under the app's external cache video_log folder. The date
 * is fixed once when the class loads, and the folder is created in the static block. createLogFile
 * names the file from Variables.user_id and that date, then creates it if it is missing.
 */
package com.meltavex.mobile.android.log;

import android.os.Environment;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 在缓存目录下创建按用户和日期命名的日志文件
 * 
 * */
public class Vlog {
	private static File logFile;
	private static String date = getDate();
	private static String logDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
			+ RenrenApplication.getContext().getPackageName() + "/cache/video_log/";
	
	static{
		File dir = new File(logDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
	}
	
	private static void createLogFile(){
		String path = logDir + "/" + getFileName(date);
		logFile = new File(path);
		if(!logFile.exists()){
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static String getDate(){
		return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
	}
	
	private static String getFileName(String date){
		return "renren_log_" + Variables.user_id + "_" + date + ".log";
	}
}
