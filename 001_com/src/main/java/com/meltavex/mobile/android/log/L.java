package com.meltavex.mobile.android.log;

import android.util.Log;

/**
 * Debug log; messages are String.format patterns.
 */
public final class L {
	private static final String TAG = "renren";

	private L() {
	}

	public static void d(String pattern, Object... args) {
		Log.d(TAG, String.format(pattern, args));
	}
}
