/*
 * Loads a native library by absolute path, either from the app's data directory under lib/ or from
 * its native library directory. It returns true only when System.load completes. A missing
 * application context or ApplicationInfo, or any Exception or UnsatisfiedLinkError, gives false
 * instead of propagating.
 */
package com.meltavex.mobile.android.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.meltavex.mobile.android.base.RenrenApplication;

public class JniUtil {
	public static boolean loadLibraryFromDataDir(String libName) {
		boolean loaded = false;
		Application context = RenrenApplication.getContext();
		if(context == null) return false;
		ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo == null) return false;
		try {
			System.load(appInfo.dataDir + "/lib/" + libName);
			loaded = true;
		} catch (Exception e) {
		} catch (UnsatisfiedLinkError e) {
		}
		return loaded;
	}
	
	public static boolean loadLibraryFromNativeDir(String libName) {
		boolean loaded = false;
		// ApplicationInfo.nativeLibraryDir exists only from API level 9, so older platforms report
		// false without trying.
		if (Build.VERSION.SDK_INT < 9) {
			return false;
		}
		Application context = RenrenApplication.getContext();
		if (context == null) return false;
		ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo == null) return false;
		try {
			System.load(appInfo.nativeLibraryDir + "/" + libName);
			loaded = true;
		} catch (Exception e) {
		} catch (UnsatisfiedLinkError e) {
		}
		return loaded;
	}
	
}
