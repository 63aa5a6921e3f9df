package com.meltavex.mobile.android.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * 应用级的简单键值存储, 存在 SharedPreferences 的 "shared_pref" 文件里。
 */
public class SharedPrefHelper {

	private static final String PREF_NAME = "shared_pref";

	private static SharedPreferences prefs() {
		return RenrenApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key) {
		return prefs().getInt(key, 0);
	}

	public static int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static void put(String key, int value) {
		putInt(key, value);
	}

	public static void saveInt(String key, int value, Application app) {
		app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static long getLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/** 同 putString，写到 context 的同名偏好文件 */
	public static void putString(String key, String value, Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** 同 getString(key)，从 context 的同名偏好文件读，没有时为 "" */
	public static String getString(String key, Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	/** 青少年模式弹窗的类型 */
	public static void setYoungModelDialogType(int type) {
		putInt("young_model_dialog_type", type);
	}

	/** map 里每项存为 prefix + 键 */
	public static void putBooleanMap(SharedPreferences.Editor editor, String prefix, Map map) {
		if (map == null) {
			return;
		}
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			editor.putBoolean(prefix + entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
		}
		editor.apply();
	}

	/** 读出 prefix 开头的各项, 填进 map, 返回它 */
	public static Map getBooleanMap(SharedPreferences sp, String prefix, Map map) {
		for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
			if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Boolean) {
				map.put(entry.getKey().substring(prefix.length()), entry.getValue());
			}
		}
		return map;
	}

	public static String getStringValue(String key) {
		return getString(key);
	}

	public static void putStringValue(String key, String value) {
		putString(key, value);
	}

	/** 未成年模式弹窗: 记录(日期加 uid, 一天一人只弹一次)、弹窗的状态与种类(setYoungModelState/Type 同 setYoungModelDialogState/Type) */
	public static String getYoungModelDialogRecord() {
		return prefs().getString("young_model_dialog_record", null);
	}

	public static void setYoungModelDialogRecord(String record) {
		putString("young_model_dialog_record", record);
	}

	public static void setYoungModelDialogState(int state) {
		putInt("young_model_dialog_state", state);
	}

	public static void setYoungModelState(int state) {
		putInt("young_model_dialog_state", state);
	}

	public static void setYoungModelType(int type) {
		putInt("young_model_dialog_type", type);
	}
}
