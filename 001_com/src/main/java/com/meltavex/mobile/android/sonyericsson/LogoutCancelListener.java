package com.meltavex.mobile.android.sonyericsson;

import android.content.DialogInterface;

/**
 * "取消": the account stays logged in and the screen closes.
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener {

	private final LogoutActivity activity;

	public LogoutCancelListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
