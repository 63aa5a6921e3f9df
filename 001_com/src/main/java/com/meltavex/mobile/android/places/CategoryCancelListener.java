package com.meltavex.mobile.android.places;

import android.content.DialogInterface;

/** Back in C_CreatePoi's category dialog: the shown category stays the chosen one. */
class CategoryCancelListener implements DialogInterface.OnCancelListener {
	private final C_CreatePoi activity;

	CategoryCancelListener(C_CreatePoi activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		CharSequence shown = activity.typeText.getText();
		for (PoiCategory category : activity.categories) {
			if (category.name.contentEquals(shown)) {
				activity.selectedType = category.name;
				return;
			}
		}
		activity.selectedType = null;
	}
}
