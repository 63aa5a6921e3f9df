/*
 * Extends BaseViewModel with the cut output path, read from cut_video_save_to, and a double getter
 * on the same Bundle.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;

public class CutVideoViewModel extends BaseViewModel {
	public CutVideoViewModel(Bundle b , Trigger t) {
		super(b,t);
	}

	public String getCutVideoSavePath() {
		return data.getString("cut_video_save_to");
	}

	public double getDouble(String key) {
		return data.getDouble(key);
	}
}
