package com.meltavex.mobile.android.sixin;

import android.view.View;

/**
 * OK of the "download started" notice: starts the download and closes the dialog.
 */
class SixinDialogActivity$3 implements View.OnClickListener {
	private SixinDialogActivity activity;

	SixinDialogActivity$3(SixinDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SixinUtils.getInstance(this.activity.getApplicationContext()).startDownload(true);
		this.activity.finish();
	}
}
