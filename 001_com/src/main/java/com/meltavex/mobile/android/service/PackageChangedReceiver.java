/*
 * Handles package broadcasts in three steps: it zeroes multi_list_last_sync in the "setting"
 * preferences, then, only when a user id is set, deletes that user's directory under the app's
 * external files dir, and finally records a monitor event carrying the package name when a package
 * was added. A removal only writes a log line.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.monitor.MonitorManager;
import com.meltavex.mobile.android.setting.EmotionListAdapter;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;

/**
 * 当有应用被安装或移除时，接收到android.intent.action.PACKAGE_ADDED或android.intent.action.PACKAGE_REMOVED广播
 * 这时候将应用列表的上次同步时间清零
 */
public final class PackageChangedReceiver extends BroadcastReceiver
{

	public static EmotionComponent.EmotionDownloadListener  emotionListener;
	public static EmotionListAdapter.EmotionDownloadApkListener apkListener;
	public static String pendingPackage;
	
	private static final String TAG = "PackageChangedReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(TAG, "@onReceive package added/removed/changed");
		
		final SharedPreferences prefs = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		edit.putLong("multi_list_last_sync", 0);
		edit.apply();
		
		
		long uid = Variables.user_id;
		// The sync reset above runs even with no user; every step below needs a nonzero user id.
		if (uid == 0) {
			return;
		}
		
		// getExternalFilesDir returns null when shared storage is unavailable, in which case
		// nothing is deleted.
		File userDIR = context.getExternalFilesDir("/" + Variables.user_id + "/");
		if (null != userDIR) {
			FileUtils.deleteDir(userDIR);
		}
		
		boolean added = intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
		if (added)
		{
			Log.e("EmotionEvent", "0");
			String msg = intent.getDataString();
			notifyPackageAdded(msg);
		}
		
		boolean removed = intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED);
		if(removed){
			Log.e("EmotionEvent", "00");
			
		}
	}

	private void notifyPackageAdded(String info)
	{
		// The data string has the form "package:<name>", so "package:com.example.app" splits into
		// two parts and records "com.example.app"; any other number of parts records nothing.
		String[] splitInfo = info.split(":");
		if(splitInfo.length == 2){
			String packageName = splitInfo[1];
			int eventId = 3001;
			int eventType = 4002;
			MonitorManager.getInstance(RenrenApplication.getContext()).recordEvent(eventId, eventType, packageName);
		}
	}

}
