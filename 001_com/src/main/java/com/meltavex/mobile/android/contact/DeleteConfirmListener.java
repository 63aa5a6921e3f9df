package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 确认删除已同步的联系人信息
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	DeleteConfirmListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteSyncedContacts();
	}
}
