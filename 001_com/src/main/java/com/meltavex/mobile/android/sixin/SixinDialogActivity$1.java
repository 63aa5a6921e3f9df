package com.meltavex.mobile.android.sixin;

import android.view.View;

/**
 * OK of the install prompt: installs the app from the assets and closes the dialog.
 */
class SixinDialogActivity$1 implements View.OnClickListener {
	private SixinDialogActivity activity;

	SixinDialogActivity$1(SixinDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SixinUtils.getInstance(this.activity.getApplicationContext()).installFromAssets();
		this.activity.finish();
	}
}
