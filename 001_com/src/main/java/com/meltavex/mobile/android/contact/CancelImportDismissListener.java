package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 不取消导入: 只关掉确认框, 导入继续
 */
class CancelImportDismissListener implements DialogInterface.OnClickListener {
	private final SyncContactImportActivity activity;

	CancelImportDismissListener(SyncContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
