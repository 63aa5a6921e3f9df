package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 返回: 关闭页面
 */
class RegeditBackClickListener implements View.OnClickListener {
	private final RegeditPageActivity activity;

	RegeditBackClickListener(RegeditPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
