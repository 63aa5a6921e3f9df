package com.meltavex.mobile.android.ui.profile;

import android.content.DialogInterface;

/**
 * 用户取消加载框: 清掉加载和刷新两个标志
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {

	private final ProfileActivity activity;

	CancelDialogListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.resetLoading();
	}
}
