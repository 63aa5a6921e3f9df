package com.meltavex.mobile.android.ui.profile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 个人主页的加载框: 1 显示, 2 关闭
 */
class ProfileHandler extends Handler {

	private final ProfileActivity activity;

	ProfileHandler(ProfileActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (!activity.destroyed && !activity.isFinishing()
					&& !activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			break;
		case 2:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		}
	}
}
