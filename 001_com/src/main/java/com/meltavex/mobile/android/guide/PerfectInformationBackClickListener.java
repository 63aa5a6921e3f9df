package com.meltavex.mobile.android.guide;

import android.view.View;

/**
 * 返回: 先确认是否退出(对话框 2)
 */
class PerfectInformationBackClickListener implements View.OnClickListener {
	private final PerfectInformationActivity activity;

	PerfectInformationBackClickListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}
}
