/*
 * Gates android.util.Log calls and a debug toast behind the static enabled flag, which starts
 * false, so nothing is logged until a caller sets it. When enabled, most methods prepend
 * LOG_PREFIX to the tag and return the result of the Log call; when disabled, they return 0.
 * println passes the tag unchanged, and stackTraceToString is not gated.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {
	/**
	 * Added in front of each tag, so "Camera" is logged as "rsv_Camera" and all of these messages
	 * can be filtered together.
	 */
	public static final String LOG_PREFIX = "rsv_";
    
	/**
	 * Process-wide switch read on every call; it defaults to false.
	 */
	public static boolean enabled;
	
	/**
	 * These mirror the Log priority constants, for use as the priority argument of println.
	 */
	public static final int LEVEL_VERBOSE = Log.VERBOSE;
	public static final int LEVEL_DEBUG = Log.DEBUG;
	public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_ASSERT = Log.ASSERT;
	
    public static int debug(String tag, String msg) {
    	if (enabled) 
    		return Log.d(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int debugThrowable(String tag, String msg, Throwable th) {
    	if (enabled) 
    		return Log.d(LOG_PREFIX + tag, msg, th);
    	return 0;
    }
    
    public static int error(String tag, String msg) {
    	if (enabled) 
    		return Log.e(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int errorThrowable(String tag, String msg, Throwable thr) {
    	if (enabled) 
    		return Log.e(LOG_PREFIX + tag, msg, thr);
    	return 0;
    }
    
    /**
     * Same as debug; the short name is what the plug-in module's code calls.
     */
    /** Same as error. */
    public static int e(String tag, String msg) {
        return error(tag, msg);
    }

    /** Same as errorThrowable. */
    public static int e(String tag, String msg, Throwable thr) {
        return errorThrowable(tag, msg, thr);
    }

    /**
     * Identical to debug: prefixed tag, gated by enabled.
     */
    public static int d(String tag, String msg) {
    	if (enabled) 
    		return Log.d(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    /**
     * Not gated: it returns the formatted trace even while logging is disabled.
     */
    public static String stackTraceToString(Throwable th) {
    	return Log.getStackTraceString(th);
    }
    
    public static int info(String tag, String msg) {
    	if (enabled) 
    		return Log.i(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int infoThrowable(String tag, String msg, Throwable thr) {
    	if (enabled) 
    		return Log.i(LOG_PREFIX + tag, msg, thr);
    	return 0;
    }
    
    /**
     * The tag is used as given, without LOG_PREFIX.
     */
    public static int println(int priority, String tag, String msg) {
    	if (enabled) 
    		return Log.println(priority, tag, msg);
    	return 0;
    }
    
    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String message) {
    	if (enabled) 
    		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    public static int verbose(String tag, String msg) {
    	if (enabled) 
    		return Log.v(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int verboseThrowable(String tag, String msg, Throwable thr) {
    	if (enabled) 
    		return Log.v(LOG_PREFIX + tag, msg, thr);
    	return 0;
    }
    
    public static int warn(String tag, String msg) {
    	if (enabled) 
    		return Log.w(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int warnThrowable(String tag, String msg, Throwable thr) {
    	if (enabled) 
    		return Log.w(LOG_PREFIX + tag, msg, thr);
    	return 0;
    }
    
    /**
     * Logs only the throwable, with no message text.
     */
    public static int warnWithThrowable(String tag, Throwable thr) {
    	if (enabled) 
    		return Log.w(LOG_PREFIX + tag, thr);
    	return 0;
    }
    
    /**
     * Log.wtf reports a condition that should never happen; depending on system settings, the
     * platform may end the process.
     */
    public static int wtf(String tag, String msg) {
    	if (enabled) 
    		return Log.wtf(LOG_PREFIX + tag, msg);
    	return 0;
    }
    
    public static int wtfThrowable(String tag, String msg, Throwable thr) {
    	if (enabled) 
    		return Log.wtf(LOG_PREFIX + tag, msg, thr);
    	return 0;
    }
    
    public static int wtfWithThrowable(String tag, Throwable thr) {
    	if (enabled) 
    		return Log.wtf(LOG_PREFIX + tag, thr);
    	return 0;
    }
}
