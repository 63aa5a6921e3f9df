package com.meltavex.mobile.android.guide;

import android.content.Intent;
import android.view.View;

/**
 * 跳过: 结束引导("FinishGuide"), 关闭本页
 */
class LookAroundSkipClickListener implements View.OnClickListener {
	private final LookAroundActivity activity;

	LookAroundSkipClickListener(LookAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("FinishGuide"));
		activity.finish();
	}
}
