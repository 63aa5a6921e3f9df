/*
 * Stores camera and face settings in the private "camera_setting" preferences file. Every value is
 * kept as a string and parsed back to an int on read. The constructor opens the file and one
 * shared editor, and each setter writes through that editor and commits at once.
 */
package com.meltavex.filter.gpuimage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraSharedPreferences {

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;


	/**
	 * When context is null both fields stay null, so every getter and setter needs an instance
	 * built with a real context. MODE_MULTI_PROCESS asks Android to reload the file if another
	 * process changed it.
	 */
	public CameraSharedPreferences(Context context) {
		if (context != null) {
			mSharedPreferences = context.getSharedPreferences("camera_setting", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			mEditor = mSharedPreferences.edit();
		}
	}

	//随机数
	private static final String KEY_FACE_RANDOM = "random";
	//脸部数据
	private static final String KEY_FACE_DATA = "face_data";
	//是否是11尺寸的图片
	private static final String KEY_FACE_IS11PIC = "IfImageIs11";
	/**
	 * 帽子
	 */
	private static final String KEY_HAT_LOCK_STATE = "hat";

	public final int getHat() {
		// The default "0" parses to 0 when the key is absent, and a stored string that is not an
		// integer makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(mSharedPreferences.getString(KEY_HAT_LOCK_STATE, "0"));
	}

	/**
	 * 获取随机数
	 */
	private int getRandom() {
		String random = mSharedPreferences.getString(KEY_FACE_RANDOM, "0");
		return Integer.valueOf(random);
	}

	private void clearFaceData() {
		mEditor.putString(KEY_FACE_DATA, "").commit();
	}

	public final String getFaceData() {
		String fData = mSharedPreferences.getString(KEY_FACE_DATA, "");
		return fData;
	}

	/**
	 * 是否是11尺寸的图片
	 */
	private int getIfImageIs11() {
		String ifImageIs11 = mSharedPreferences.getString(KEY_FACE_IS11PIC, "0");
		return Integer.valueOf(ifImageIs11);
	}

	private void setRandom(int random) {
		mEditor.putString(KEY_FACE_RANDOM, random + "").commit();
	}

	private void setHat(int hat) {
		mEditor.putString(KEY_HAT_LOCK_STATE, "" + hat).commit();
	}

	private void setIfImageIs11(int ifImageIs11) {
		mEditor.putString(KEY_FACE_IS11PIC, ifImageIs11 + "").commit();
	}

	private void saveFaceData(float[] meshData) {
		if (meshData != null && meshData.length > 0) {
			StringBuffer buffer = new StringBuffer();
			// Each float is followed by a comma, so {1.5f, 2.0f} is stored as "1.5,2.0,". A null
			// or empty array stores "" instead, and both paths share the one commit below.
			for (float data : meshData) {
				buffer.append(data + ",");
			}
			mEditor.putString(KEY_FACE_DATA, buffer.toString());
		} else {
			mEditor.putString(KEY_FACE_DATA, "");
		}
		mEditor.commit();
	}
}
