package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 不取消同步: 只关掉确认框, 同步继续
 */
class CancelSyncDismissListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	CancelSyncDismissListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissCancelDialog();
	}
}
