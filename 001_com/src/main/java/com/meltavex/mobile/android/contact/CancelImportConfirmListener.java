package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 确认取消导入: 让导入线程在当前这条之后停下; 已导入的保留
 */
class CancelImportConfirmListener implements DialogInterface.OnClickListener {
	private final SyncContactImportActivity activity;

	private final ImportThread thread;

	CancelImportConfirmListener(SyncContactImportActivity activity, ImportThread thread) {
		this.activity = activity;
		this.thread = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		thread.cancel();
		dialog.dismiss();
	}
}
