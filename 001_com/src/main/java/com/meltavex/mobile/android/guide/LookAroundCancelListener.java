package com.meltavex.mobile.android.guide;

import android.content.DialogInterface;

/**
 * 取消加载进度框即关闭页面
 */
class LookAroundCancelListener implements DialogInterface.OnCancelListener {
	private final LookAroundActivity activity;

	LookAroundCancelListener(LookAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
