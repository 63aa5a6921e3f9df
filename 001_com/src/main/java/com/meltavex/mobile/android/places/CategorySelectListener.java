package com.meltavex.mobile.android.places;

import android.content.DialogInterface;

/** A choice in C_CreatePoi's category dialog: remembered until confirmed. */
class CategorySelectListener implements DialogInterface.OnClickListener {
	private final C_CreatePoi activity;
	private final String[] types;

	CategorySelectListener(C_CreatePoi activity, String[] types) {
		this.activity = activity;
		this.types = types;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which >= 0 && which < types.length) {
			activity.selectedType = types[which];
		}
	}
}
