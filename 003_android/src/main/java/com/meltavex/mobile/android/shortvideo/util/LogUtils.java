/*
 * Wraps android.util.Log so every call is silent unless debugEnabled is set. Tags get a fixed
 * prefix so this app's lines can be filtered out. Only the two e overloads and d(tag, msg) are
 * public; the rest are private.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 通过开关，开启和关闭log输出
 */
public class LogUtils{
	/**
	 * log的开关
	 */
	public static boolean debugEnabled = false;
	private static int  VERBOSE = Log.VERBOSE;
	private static int  DEBUG = Log.DEBUG;
	private static int  INFO = Log.INFO;
	private static int  WARN = Log.WARN;
	private static int  ERROR = Log.ERROR;
	private static int ASSERT = Log.ASSERT;
	
	/**添加前缀的标识符
	 * 用于区别其他程序
	 */
	private static String PREFIX = "rsv_";
	/**
	 * info显示级别的log
	 */
	private static int i(String tag, String msg) {
		if (debugEnabled) {
			// The prefix is added here and in every other tagged method except println.
			return Log.i(PREFIX + tag, msg);
		}
		// With logging off, each method returns 0 instead of the byte count that Log returns.
		return 0;
	}
	private static int i(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.i(PREFIX + tag, msg, tr);
		}
		return 0;
	}
	/**
	 * warn显示级别的log
	 */
	private static int w(String tag, String msg) {
		if (debugEnabled) {
			return Log.w(PREFIX + tag, msg);
		}
		return 0;
	}
	private static int w(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.w(PREFIX + tag, msg, tr);
		}
		return 0;
	}
	private static int w(String tag, Throwable tr) {
		if (debugEnabled) {
			return Log.w(PREFIX + tag, tr);
		}
		return 0;
	}
	/**
	 * error显示级别的log
	 */
	public static int e(String tag, String msg) {
		// Error logging is gated by the same switch as debug output, so with debugEnabled false
		// errors are dropped too.
		if (debugEnabled) {
			return Log.e(PREFIX + tag, msg);
		}
		return 0;
	}
	
	/**
	 * 添加输出exception中的信息到log
	 */
	public static int e(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.e(PREFIX + tag, msg, tr);
		}
		return 0;
	}
	/**
	 * 返回异常的堆栈字符串
	 */
	private static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}
	
	/**
	 * debug显示级别的log
	 */
	public static int d(String tag, String msg) {
		if (debugEnabled) {
			return Log.d(PREFIX + tag, msg);
		}
		return 0;
	}
	private static int d(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.d(PREFIX + tag, msg, tr);
		}
		return 0;
	}

	/**
	 * verbose显示级别的log
	 */	
	private static int v(String tag, String msg) {
		if (debugEnabled) {
			return Log.v(PREFIX + tag, msg);
		}
		return 0;
	}

	private static int v(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.v(PREFIX + tag, msg, tr);
		}
		return 0;
	}
	private static int wtf(String tag, String msg) {
		if (debugEnabled) {
			return Log.wtf(PREFIX + tag, msg);
		}
		return 0;
	}
	private static int wtf(String tag, Throwable tr) {
		if (debugEnabled) {
			return Log.wtf(PREFIX + tag, tr);
		}
		return 0;
	}
	private static int wtf(String tag, String msg, Throwable tr) {
		if (debugEnabled) {
			return Log.wtf(PREFIX + tag, msg, tr);
		}
		return 0;
	}
		private static int println(int priority, String tag, String msg) {
			if (debugEnabled) {
				// Unlike the others, this passes the tag through without the prefix.
				return Log.println(priority, tag, msg);
			}
			return 0;
		}
		/**
		 * 输出提示
		 */
		private static void showToast(Context context, String text) {
			// Toasts are debug-only too, and must be called where Toast can be shown.
			if (debugEnabled) {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}
}
