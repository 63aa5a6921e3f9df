package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 同步进度框上按返回键: 弹出取消同步的确认框
 */
class SyncKeyListener implements DialogInterface.OnKeyListener {
	private final SyncContactWelcomeActivity activity;

	SyncKeyListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.showCancelDialog();
		}
		return true;
	}
}
