package com.meltavex.mobile.android.sixin;

import android.view.View;

/**
 * Cancel: closes the dialog.
 */
class SixinDialogActivity$2 implements View.OnClickListener {
	private SixinDialogActivity activity;

	SixinDialogActivity$2(SixinDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
