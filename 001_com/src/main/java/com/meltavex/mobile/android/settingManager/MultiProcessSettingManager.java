/*
 * Hands out one preferences file, "multi_process_setting", opened with MODE_MULTI_PROCESS and
 * MODE_PRIVATE, through a lazily built singleton; the static getSharedPreferences forwards to the
 * instance method, which asks the application context for it on each call.
 */
package com.meltavex.mobile.android.settingManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

public class MultiProcessSettingManager {

	public static MultiProcessSettingManager getInstance() {
		return MultiProcessSettingManager.Singleton.instance;
	}

	private MultiProcessSettingManager() {

	}

	private static class Singleton {
		/**
		 * Holder idiom: built when Singleton is first used, and class initialization makes that
		 * thread-safe.
		 */
		private static final MultiProcessSettingManager instance = new MultiProcessSettingManager();
	}

	/**
	 * Computed once when this class initializes, from the Variables.user_id value at that moment.
	 */
	public static final String newUserKey = Variables.user_id + "_new_user";

	public SharedPreferences getSharedPreferences2() {
		return RenrenApplication.getContext().getSharedPreferences(
				"multi_process_setting",
				Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
	}


	/** 贴纸搜索的引导是否已看过 */
	public static final String KEY_STAMP_SEARCH = "stamp_search_guide_shown";

	public static SharedPreferences getSharedPreferences() {
		return getInstance().getSharedPreferences2();
	}
}
