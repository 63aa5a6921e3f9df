package com.meltavex.mobile.android.guide;

import android.content.DialogInterface;

/**
 * 取消加载进度框即关闭页面
 */
class FindFriendsCancelListener implements DialogInterface.OnCancelListener {
	private final FindFriendsActivity activity;

	FindFriendsCancelListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
