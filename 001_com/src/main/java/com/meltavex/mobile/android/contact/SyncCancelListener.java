package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 同步进度框被取消时先问用户是否确认取消同步
 */
class SyncCancelListener implements DialogInterface.OnCancelListener {
	private final SyncContactWelcomeActivity activity;

	SyncCancelListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showCancelDialog();
	}
}
