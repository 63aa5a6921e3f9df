package com.meltavex.mobile.android.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 "FinishGuide" 广播时关闭同步欢迎页
 */
class FinishGuideReceiver extends BroadcastReceiver {
	private final SyncContactWelcomeActivity activity;

	FinishGuideReceiver(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
