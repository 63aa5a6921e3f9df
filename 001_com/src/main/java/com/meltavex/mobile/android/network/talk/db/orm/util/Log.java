package com.meltavex.mobile.android.network.talk.db.orm.util;

/**
 * Log of the talk database layer; the one-argument forms log under the tag "TalkDB".
 */
public final class Log {
	private static final String TAG = "TalkDB";

	private Log() {
	}

	public static int v(String msg) {
		return android.util.Log.v(TAG, msg);
	}

	public static int v(String tag, String msg) {
		return android.util.Log.v(tag, msg);
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, msg);
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}

	public static int e(String msg, Throwable tr) {
		return android.util.Log.e(TAG, msg, tr);
	}
}
