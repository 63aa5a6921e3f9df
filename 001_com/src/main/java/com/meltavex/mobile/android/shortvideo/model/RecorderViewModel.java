/*
 * Extends BaseViewModel with the preview size, read from PreviewWidth and PreviewHeight and
 * defaulting to 640 by 480.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;

public class RecorderViewModel extends BaseViewModel {
	public RecorderViewModel(Bundle b,Trigger t) {
		super(b,t);
	}

	public int getPreviewWidth() {
		return data.getInt("PreviewWidth", 640);
	}
	public int getPreviewHeight() {
		return data.getInt("PreviewHeight", 480);
	}
}
