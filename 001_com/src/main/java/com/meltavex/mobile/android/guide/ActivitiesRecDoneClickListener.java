package com.meltavex.mobile.android.guide;

import android.content.Intent;
import android.view.View;

/**
 * 完成: 通知各引导页结束("FinishGuide"), 关闭本页
 */
class ActivitiesRecDoneClickListener implements View.OnClickListener {
	private final ActivitiesRecActivity activity;

	ActivitiesRecDoneClickListener(ActivitiesRecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent("FinishGuide"));
		activity.finish();
	}
}
