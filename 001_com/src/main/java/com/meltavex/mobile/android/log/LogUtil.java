/*
 * Gates android.util.Log calls behind one static threshold. Each level method returns 0 without
 * logging when its level constant is below logLevel, and otherwise returns what the matching Log
 * call returns. logObject, trace and logLifecycle also name the calling method, read from a stack
 * trace built inside them. logObject logs at debug level with no level check.
 */
package com.meltavex.mobile.android.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志入口。
 */
public final class LogUtil {

	// 定义几种日志级别
	public static final int LEVEL_VERBOSE = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_INFO = 4;
	public static final int LEVEL_WARN = 5;
	public static final int LEVEL_ERROR = 6;
	public static final int LEVEL_ASSERT = 7;
	/**
	 * Levels 2 to 7 equal android.util.Log's VERBOSE to ASSERT priorities. logLevel is a
	 * process-wide threshold: a call passes when its level is at least this value. For example,
	 * setting it to LEVEL_WARN (5) drops verbose, debug and info, while warn and error still log.
	 */
	public static int logLevel = LEVEL_VERBOSE;

	private LogUtil() {
	}

	// DEBUG类型的日志
	public static int debug(String TAG, String msg) {
		// Returns 0 in place of Log's byte count when the call is skipped. For example, with
		// logLevel 4 the test 3 < 4 is true and nothing is written.
		if(LEVEL_DEBUG<LogUtil.logLevel)
		  return 0;
		return Log.d(TAG, msg);
	}

	public static int debugWithThrowable(String TAG, String msg, Throwable throwable) {
		if(LEVEL_DEBUG<LogUtil.logLevel)
		  return 0;
		return Log.d(TAG, msg,throwable);
	}

	// ERROR类型的日志
	public static int error(String TAG, String msg) {
		if(LEVEL_ERROR<LogUtil.logLevel)
			  return 0;
		return Log.e(TAG, msg);
	}

	public static int errorWithThrowable(String TAG, String msg, Throwable throwable) {
		if(LEVEL_ERROR<LogUtil.logLevel)
			  return 0;
		return Log.e(TAG, msg,throwable);
	}

	// INFO类型的日志
	public static int info(String TAG, String msg) {
		if(LEVEL_INFO<LogUtil.logLevel)
			  return 0;
		return Log.i(TAG, msg);
	}

	public static int infoWithThrowable(String TAG, String msg, Throwable throwable) {
		if(LEVEL_INFO<LogUtil.logLevel)
			  return 0;
		return Log.i(TAG, msg,throwable);
	}

    public static void logObject(String TAG,Object object) {
        StringBuilder builder=new StringBuilder();
        builder.append(object.getClass().getSimpleName());
        builder.append("|");
        builder.append(object.hashCode());
        
        // stack[0] is logObject itself, so stack[1] is its caller, and that method's name becomes
        // the third field, as in "Foo|12345|onResume". object must be non-null, because getClass()
        // is called on it above.
        StackTraceElement stack[] = (new Throwable()).fillInStackTrace().getStackTrace();
        
        if(stack!=null&&stack.length>=2&&stack[1]!=null) {
            builder.append("|");
            builder.append(stack[1].getMethodName());
        }
        // A null or empty TAG falls back to the object's simple class name.
        Log.d(TextUtils.isEmpty(TAG) ? object.getClass().getSimpleName() : TAG, builder.toString());
    }
    
	// VERBOSE类型的日志
	public static int verbose(String TAG, String msg) {
		if(LEVEL_VERBOSE<LogUtil.logLevel)
			  return 0;
		return Log.v(TAG, msg);
	}

	public static int verboseWithThrowable(String TAG, String msg, Throwable throwable) {
		if(LEVEL_VERBOSE<LogUtil.logLevel)
			  return 0;
		return Log.v(TAG, msg, throwable);
	}

	// WARN类型的日志
	public static int warn(String TAG, String msg) {
		if(LEVEL_WARN<LogUtil.logLevel)
			  return 0;
		return Log.w(TAG, msg);
	}

	public static int warnWithThrowable(String TAG, String msg, Throwable throwable) {
		if(LEVEL_WARN<LogUtil.logLevel)
			  return 0;
		return Log.w(TAG, msg,throwable);
	}
	
	public static int warnWithException(String TAG, Throwable throwable) {
		if(LEVEL_WARN<LogUtil.logLevel)
			  return 0;
		return Log.w(TAG,throwable);
	}


	/** 调用位置: owner 的类名与方法调用栈上的方法名 */
	public static int trace(String tag, Object owner) {
		if (LEVEL_VERBOSE < LogUtil.logLevel)
			return 0;
		// Index 1 is the method that called trace. Its method name and line number form a string
		// such as "onCreate:42", or an empty string when the stack has only one frame.
		StackTraceElement[] st = new Throwable().getStackTrace();
		String where = st.length > 1 ? st[1].getMethodName() + ":" + st[1].getLineNumber() : "";
		// A null owner gives an empty name, so when tag is also empty the Log tag is empty too.
		String name = owner == null ? "" : owner.getClass().getSimpleName();
		return Log.v(TextUtils.isEmpty(tag) ? name : tag, name + " " + where);
	}

	/** 生命周期回调: 记下是哪个对象的哪个回调 */
	public static int logLifecycle(String tag, Object owner) {
		if (LEVEL_DEBUG < LogUtil.logLevel)
			return 0;
		StackTraceElement[] st = new Throwable().getStackTrace();
		String callback = st.length > 1 ? st[1].getMethodName() : "";
		// The hex identity hash tells apart instances of the same class, as in
		// "MainActivity@1b2c3d". tag is passed through as given, without the fallback that trace
		// uses.
		String name = owner == null ? "" : owner.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(owner));
		return Log.d(tag, name + " " + callback);
	}
}
