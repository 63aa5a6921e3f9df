package com.meltavex.mobile.android.guide;

import android.content.Intent;
import android.view.View;

/**
 * 跳过: 结束引导("FinishGuide"), 关闭本页
 */
class FindFriendsSkipClickListener implements View.OnClickListener {
	private final FindFriendsActivity activity;

	FindFriendsSkipClickListener(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("FinishGuide"));
		activity.finish();
	}
}
