package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 导入进度框上按返回键: 弹出取消导入的确认框
 */
class ImportKeyListener implements DialogInterface.OnKeyListener {
	private final SyncContactImportActivity activity;

	private final ImportThread thread;

	ImportKeyListener(SyncContactImportActivity activity, ImportThread thread) {
		this.activity = activity;
		this.thread = thread;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.showCancelImportDialog(thread);
		}
		return true;
	}
}
