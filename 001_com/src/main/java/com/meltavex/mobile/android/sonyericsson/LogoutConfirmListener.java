package com.meltavex.mobile.android.sonyericsson;

import android.content.DialogInterface;

import com.meltavex.mobile.android.loginB.register.ui.AccountManagerFragment;

/**
 * "确定": the shown notifications are cancelled, the push service stops, the account is logged
 * out and the screen closes.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

	private final LogoutActivity activity;

	public LogoutConfirmListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogoutActivity.cancelNotifications();
		LogoutActivity.stopPushService(activity);
		AccountManagerFragment.logoutAndClearData();
		dialog.dismiss();
		activity.finish();
	}
}
