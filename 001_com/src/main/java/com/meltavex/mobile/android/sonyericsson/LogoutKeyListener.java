package com.meltavex.mobile.android.sonyericsson;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the logout dialog closes the screen like "取消".
 */
public class LogoutKeyListener implements DialogInterface.OnKeyListener {

	private final LogoutActivity activity;

	public LogoutKeyListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
