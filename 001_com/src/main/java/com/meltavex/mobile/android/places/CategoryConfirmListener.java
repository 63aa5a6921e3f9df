package com.meltavex.mobile.android.places;

import android.content.DialogInterface;
import android.text.TextUtils;

/** OK in C_CreatePoi's category dialog: the chosen category (else the default) is shown. */
class CategoryConfirmListener implements DialogInterface.OnClickListener {
	private final C_CreatePoi activity;

	CategoryConfirmListener(C_CreatePoi activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (TextUtils.isEmpty(activity.selectedType)) {
			activity.selectedType = activity.defaultType;
		}
		activity.typeText.setText(activity.selectedType);
		dialog.dismiss();
	}
}
