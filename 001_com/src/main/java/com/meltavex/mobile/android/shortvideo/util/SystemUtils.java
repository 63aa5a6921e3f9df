package com.meltavex.mobile.android.shortvideo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device facts the recorder checks before it writes frames.
 */
public class SystemUtils {

	/**
	 * Free bytes where the recording goes: the external storage when it is mounted and
	 * StorageUtils does not prefer internal storage, else the app's own files directory.
	 */
	public static long getAvailableStorage(Context context) {
		File dir = null;
		if (!StorageUtils.preferInternal
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = Environment.getExternalStorageDirectory();
		}
		if (dir == null && context != null) {
			dir = context.getFilesDir();
		}
		if (dir == null) {
			dir = Environment.getDataDirectory();
		}
		try {
			StatFs fs = new StatFs(dir.getPath());
			return fs.getAvailableBytes();
		} catch (IllegalArgumentException e) {
			// StatFs throws for a path that does not exist (yet): fall back to the File's view.
			return dir.getUsableSpace();
		}
	}

	/** Memory still available to apps, in bytes (0 when the system service is missing). */
	public static long getMemorySize(Context context) {
		ActivityManager am = context == null ? null
				: (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return 0;
		}
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}
}
