package com.meltavex.mobile.android.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 "FinishGuide" 广播时关闭页面
 */
class LookAroundFinishReceiver extends BroadcastReceiver {
	private final LookAroundActivity activity;

	LookAroundFinishReceiver(LookAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
