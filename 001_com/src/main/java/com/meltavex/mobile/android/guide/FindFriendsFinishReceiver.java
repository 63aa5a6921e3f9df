package com.meltavex.mobile.android.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 "FinishGuide" 广播时关闭页面
 */
class FindFriendsFinishReceiver extends BroadcastReceiver {
	private final FindFriendsActivity activity;

	FindFriendsFinishReceiver(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
