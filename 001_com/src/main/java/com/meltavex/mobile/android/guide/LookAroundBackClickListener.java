package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 返回: 关闭页面
 */
class LookAroundBackClickListener implements View.OnClickListener {
	private final LookAroundActivity activity;

	LookAroundBackClickListener(LookAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
