package com.meltavex.mobile.android.places;

import android.content.DialogInterface;

/** "清除" in C_CreatePoi's category dialog: no category is chosen. */
class CategoryClearListener implements DialogInterface.OnClickListener {
	private final C_CreatePoi activity;

	CategoryClearListener(C_CreatePoi activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.selectedType = null;
		activity.typeText.setText("选择地点分类");
		dialog.dismiss();
	}
}
