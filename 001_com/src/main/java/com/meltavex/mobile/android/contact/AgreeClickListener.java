package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

/**
 * 同意同步协议: 记下已同意, 开始同步
 */
class AgreeClickListener implements DialogInterface.OnClickListener {
	private final SyncContactWelcomeActivity activity;

	AgreeClickListener(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hasAgreed = true;
		dialog.dismiss();
		activity.startSync();
	}
}
