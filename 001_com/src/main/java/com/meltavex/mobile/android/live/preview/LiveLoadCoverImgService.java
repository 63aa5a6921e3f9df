/*
 * Decodes the image at the path given to start, applies its EXIF transform, writes it as a JPEG to
 * one fixed temp file and broadcasts action_update_cover_img with that file's path. onStartCommand
 * stores the path in coverImgPath and keeps at most one ReadCoverImgThread alive. Each reader
 * reads the field once; when it ends, it compares the field with the path it read and starts
 * another reader if a newer path arrived. The broadcast is posted through mHandler, so it is sent
 * on the thread that created the service.
 */
package com.meltavex.mobile.android.live.preview;

import android.app.Activity;
import com.meltavex.mobile.utils.NotificationUtil;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LiveLoadCoverImgService extends Service{

	private static final String TAG = "LiveLoadCoverImgService";

	String coverImgPath = "";

	private ReadCoverImgThread readThread;

	Handler mHandler = new Handler();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Methods.log("LiveLoadCoverImgService:onStartCommand ");
		//API 26及以上 startService需要一个状态栏通知
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// On API 26 and above the service runs in the foreground with notification id 1 on the
			// CHANEL_TASK channel; onDestroy removes it again.
			startForeground(1,NotificationUtil.buildNotification(this, "CHANEL_TASK", "任务"));
		}
		// A null intent, or one without the extra, leaves the previous path in place.
		if (intent != null && intent.hasExtra("coverImgPath")) {
			coverImgPath = intent.getStringExtra("coverImgPath");
		}
		// Locked so that two start commands never start two reader threads at once. A command that
		// arrives while a reader is alive only replaces coverImgPath, and a new reader takes it up
		// when that one ends.
		synchronized (this) {
			if (readThread == null || !readThread.isAlive()) {
				readThread = new ReadCoverImgThread(this);
				readThread.start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * This applies the same start-if-idle check as onStartCommand, under the same lock.
	 */
	private void startReadThread() {
		synchronized (this) {
			if (readThread != null && readThread.isAlive()) {
				return;
			} else {
				readThread = new ReadCoverImgThread(this);
				readThread.start();
			}
		}
	}

	/**
	 * The directory is created before the file name is appended. Every save writes to this one
	 * file, so each new cover overwrites the last.
	 */
	public static String getTempCoverImgPath() {
		String filePath = Environment.getExternalStorageDirectory() + "/Renren/LiveVideo/CoverImage/Temp";
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		filePath += "/temp_cover_img.jpg";
		return filePath;
	}

	/**
	 * The path goes into the extra that onStartCommand reads. A second call while a read is
	 * running makes the reader pick up the newer path when it ends.
	 */
	public static void start(Activity mActivity,String coverImgPath){
		Methods.log("LiveLoadCoverImgService:start");
		Intent service = new Intent(mActivity, LiveLoadCoverImgService.class);
		service.putExtra("coverImgPath",coverImgPath);
		mActivity.startService(service);
	}
	
	public  static void stop(Activity mActivity){
		Methods.log("LiveLoadCoverImgService:stop");
		Intent service = new Intent(mActivity, LiveLoadCoverImgService.class);
		mActivity.stopService(service);
	}

	/**
	 * The bitmap is written at JPEG quality 100. Stream errors are printed and not passed on to
	 * the caller.
	 */
	public final void saveCoverImg(Bitmap cover) {
		File f = new File(getTempCoverImgPath());
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		cover.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Methods.log("LiveLoadCoverImgService:onBind ");
		// Returning null means the service can only be started, not bound.
		return null;
	}

	public void onCreate (){
		super.onCreate();
	};

	public void onDestroy (){
		stopForeground(true);
		super.onDestroy();
		Methods.log("LiveLoadCoverImgService:onDestroy");
	};
	
	public boolean onUnbind (Intent intent){
		Methods.log("LiveLoadCoverImgService:onUnbind");
		return super.onUnbind(intent);		
	};

	public static class ReadCoverImgThread extends Thread {

		final LiveLoadCoverImgService service;

		public ReadCoverImgThread(LiveLoadCoverImgService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// The path is read once, so a later change to coverImgPath does not affect this run
			// but is caught in finally.
			final String path = service.coverImgPath;
			// With an empty path nothing runs, and readThread keeps this finished thread;
			// onStartCommand treats it as idle through isAlive.
			if (!TextUtils.isEmpty(path)) {
				try {
					Bitmap srcBitmap = ImageUtil.decodeFile(path, 2048, 2048);
					// An early return still goes through finally, which clears or restarts the
					// reader.
					if (srcBitmap == null || srcBitmap.isRecycled()) {
						return;
					}
					Bitmap dstBitmap = null;
					dstBitmap = ImageUtil.processExifTransform(path, srcBitmap);
					if (dstBitmap == null || dstBitmap.isRecycled()) {
						return;
					}
					service.saveCoverImg(dstBitmap);
					final Intent intent = new Intent();
					intent.setAction("action_update_cover_img");
					Bundle data = new Bundle();
					data.putString("temp_cover_img",LiveLoadCoverImgService.getTempCoverImgPath());
					intent.putExtras(data);
					service.mHandler.post(new Runnable() {
						@Override
						public void run() {
							//发送广播通知-更新图片
							service.sendBroadcast(intent);
						}
					});
				} catch (OutOfMemoryError e) {
					// The Exception clause does not catch an Error, so a decode that runs out of
					// memory needs this separate clause.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A path that came in while this one was read gets the next reader.
					synchronized (service) {
						// Example: a reader starts with a.jpg, and a start with b.jpg arrives
						// meanwhile. The paths differ, so a new reader takes b.jpg. If no new path
						// arrived, readThread is set to null.
						if (path.equals(service.coverImgPath)) {
							service.readThread = null;
						} else {
							service.readThread = new ReadCoverImgThread(service);
							service.readThread.start();
						}
					}
				}
			}
		}
	}
	
}
