package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 选生日: 打开日期对话框(对话框 1)
 */
class DateClickListener implements View.OnClickListener {
	private final PerfectInformationActivity activity;

	DateClickListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
