/*
 * Prefixes each message with "[file][method][line]" for one stack frame at a fixed depth, then
 * forwards it to android.util.Log at verbose, debug, warn or info level.
 */
package com.meltavex.mobile.android.log;

import android.util.Log;

public class RenrenLog {
	private static final String TAG = "RenrenLog";
	
	private static final int STACK_DEPTH=5;
	
	/**
	 * Reads frame STACK_DEPTH-1 (index 4) of the current thread's stack. Every method between the
	 * public caller and this one shifts which frame that is, so v, d, w and log call it directly.
	 * Adding a wrapper layer would report the wrapper instead of its caller.
	 */
	private static String getCallerLocation() {
		
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if(STACK_DEPTH<=stack.length)
		{
			StringBuilder location=new StringBuilder();
			location.append("[");
			location.append(stack[STACK_DEPTH-1].getFileName());
			location.append("]");
			location.append("["); 
			location.append(stack[STACK_DEPTH-1].getMethodName());
			location.append("]");
			location.append("[");
			location.append(stack[STACK_DEPTH-1].getLineNumber());	
			location.append("]");
			return location.toString();
		}
		else {
			Log.e(TAG, "stack error");
			// A stack that is too short still yields three empty bracket pairs, so the message
			// keeps the same shape.
			return "[][][]";
		}
	}
	
	public static void logDebugMessage(String TAG, String message)
	{
		getCallerLocation();
	}
	
	public static void logErrorMessage(String TAG, String message)
	{
		getCallerLocation();
	}

	public static void v(String tag, String message) {
		android.util.Log.v(tag, getCallerLocation() + message);
	}

	public static void d(String tag, String message) {
		android.util.Log.d(tag, getCallerLocation() + message);
	}

	public static void w(String tag, String message) {
		android.util.Log.w(tag, getCallerLocation() + message);
	}

	public static void log(String tag, String message) {
		android.util.Log.i(tag, getCallerLocation() + message);
	}
}
