package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 导入进度框被取消时先问用户是否确认取消导入
 */
class ImportCancelListener implements DialogInterface.OnCancelListener {
	private final SyncContactImportActivity activity;

	private final ImportThread thread;

	ImportCancelListener(SyncContactImportActivity activity, ImportThread thread) {
		this.activity = activity;
		this.thread = thread;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showCancelImportDialog(thread);
	}
}
