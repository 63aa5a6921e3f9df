/*
 * Wraps android.util.Log so each message is tagged with the simple class name of the object given
 * to the constructor, looked up on every call; d() is a short alias for debug().
 */
package com.meltavex.mobile.android.utils;

import android.util.Log;

public class Logger<T> {
	private T target;

	public Logger(T obj) {
		target = obj;
	}

	private String getTagName() {
		return target.getClass().getSimpleName();
	}

	public void debug(String log) {
		Log.d(getTagName(), log);
	}

	public void error(String log) {
		Log.e(getTagName(), log);
	}

	public void info(String log) {
		Log.i(getTagName(), log);
	}

	public void warn(String log) {
		Log.w(getTagName(), log);
	}

	private static String getDefaultTagName() {
		return null;
	}

	public void d(String log) {
		debug(log);
	}
}
