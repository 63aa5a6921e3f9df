package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 确认取消同步: 中断同步, 关掉同步进度框
 */
class CancelSyncConfirmListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	CancelSyncConfirmListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.contactManager != null) {
			activity.contactManager.cancelSync();
		}
		SyncContactWelcomeActivity.running = false;
		if (activity.syncDialog != null) {
			try {
				activity.syncDialog.dismiss();
			} catch (Exception e) {
			}
		}
		activity.dismissCancelDialog();
	}
}
