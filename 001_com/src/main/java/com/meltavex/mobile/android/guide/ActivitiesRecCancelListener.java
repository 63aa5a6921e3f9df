package com.meltavex.mobile.android.guide;

import android.content.DialogInterface;

/**
 * 取消加载进度框即关闭页面
 */
class ActivitiesRecCancelListener implements DialogInterface.OnCancelListener {
	private final ActivitiesRecActivity activity;

	ActivitiesRecCancelListener(ActivitiesRecActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
