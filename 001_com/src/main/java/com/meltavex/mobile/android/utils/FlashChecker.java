/*
 * Records whether the package named by FLASH_PACKAGE is installed. checkFlashStatus asks the
 * PackageManager for it, returning 0 when found and 2 when NameNotFoundException is thrown. The
 * private constructor stores that result under the lock, both in the shared static status and in
 * this instance's statusFlags, and test checks bits of the stored value.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class FlashChecker {

	private final int statusFlags;

	/**
	 * Shared by all instances and overwritten by each construction; clearStatus resets it to 0.
	 */
	private static int status;

	private static Boolean lock = false;

	private static final String TAG = "VIDEO";

	private static final String FLASH_PACKAGE = "com.adobe.flashplayer";
	private static final String MEM_INFO_PATH = "/proc/meminfo";
	private static final String CPU_INFO_PATH = "/proc/cpuinfo";

	private static int defaultStatus = 2;

	private FlashChecker(Context applicationContext) {
		synchronized (lock) {
			status = checkFlashStatus(applicationContext);
			statusFlags = status;
		}
	}

	private static void clearStatus() {
		status = 0;
	}

	private static int checkFlashStatus(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			pm.getPackageInfo(FLASH_PACKAGE, 0);
			StringBuilder sb = new StringBuilder();
			sb.append("status==").append(0)
					.append(pm.getPackageInfo(FLASH_PACKAGE, 0).packageName);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			StringBuilder sb = new StringBuilder();
			sb.append("====>Excoetopm  status==").append(2);
			return 2;
		}
	}

	private int getStatus() {
		return statusFlags;
	}

	private boolean test(int flag) {
		// True only when every bit of flag is set. With a status of 2, test(2) is true and test(1)
		// is false; test(0) is always true.
		return (statusFlags & flag) == flag;
	}
}
