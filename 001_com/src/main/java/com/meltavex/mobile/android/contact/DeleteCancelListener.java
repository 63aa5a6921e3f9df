package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 不删除: 关掉确认框
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	DeleteCancelListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
