package com.meltavex.mobile.android.contact;

import android.view.View;

/**
 * 跳过导入, 去推荐好友页
 */
class SkipToRecommendListener implements View.OnClickListener {
	private final ImportLayout header;

	SkipToRecommendListener(ImportLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.activity.goToRecommend();
	}
}
