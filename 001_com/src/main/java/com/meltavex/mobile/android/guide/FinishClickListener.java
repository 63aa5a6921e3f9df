package com.meltavex.mobile.android.guide;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 完成: 要先填真实姓名; 然后结束引导("FinishGuide"), 关闭本页
 */
class FinishClickListener implements View.OnClickListener {
	private final PerfectInformationActivity activity;

	FinishClickListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.realNameField.getText() == null ? "" : activity.realNameField.getText().toString().trim();
		if (name.length() == 0) {
			Methods.showToast("请填写真实姓名", false);
			return;
		}
		activity.sendBroadcast(new Intent("FinishGuide"));
		activity.finish();
	}
}
