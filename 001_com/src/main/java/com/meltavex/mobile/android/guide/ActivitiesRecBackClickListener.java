package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 返回: 关闭页面
 */
class ActivitiesRecBackClickListener implements View.OnClickListener {
	private final ActivitiesRecActivity activity;

	ActivitiesRecBackClickListener(ActivitiesRecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
