package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 不同意同步协议: 关掉协议框, 不同步
 */
class DisagreeClickListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	DisagreeClickListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hasAgreed = false;
		dialog.dismiss();
	}
}
