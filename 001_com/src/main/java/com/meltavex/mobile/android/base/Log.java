package com.meltavex.mobile.android.base;

/**
 * 应用日志: 转给 android.util.Log; AppConfig.isLogEnabled() 关掉时只留错误与警告。
 */
public class Log {

	private static boolean enabled() {
		return AppConfig.isLogEnabled();
	}

	private static String text(String msg) {
		return msg == null ? "null" : msg;
	}

	public static void v(String tag, String msg) {
		if (enabled()) {
			android.util.Log.v(tag, text(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (enabled()) {
			android.util.Log.d(tag, text(msg));
		}
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void print(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (enabled()) {
			android.util.Log.i(tag, text(msg));
		}
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void log(String tag, String msg) {
		i(tag, msg);
	}

	public static void logMessage(String tag, String msg) {
		i(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, text(msg));
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, text(msg));
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}
}
