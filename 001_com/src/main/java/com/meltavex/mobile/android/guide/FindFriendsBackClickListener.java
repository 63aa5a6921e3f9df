package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 返回: 关闭页面
 */
class FindFriendsBackClickListener implements View.OnClickListener {
	private final FindFriendsActivity activity;

	FindFriendsBackClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
