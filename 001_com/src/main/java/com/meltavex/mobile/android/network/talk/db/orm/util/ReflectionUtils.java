package com.meltavex.mobile.android.network.talk.db.orm.util;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	public static boolean isModel(Class<?> type) {
		return isSubclassOf(type, Model.class);
	}

	/**
	 * True when type is superClass or extends it (directly or further up).
	 */
	public static boolean isSubclassOf(Class<?> type, Class<?> superClass) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			if (c == superClass) {
				return true;
			}
		}
		return false;
	}
}
