/*
 * Adds nothing to BaseViewModel; it only gives the cover view its own model type.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;

public class CoverViewModel extends BaseViewModel {

	public CoverViewModel(Bundle b, Trigger t) {
		super(b, t);
	}

}
