package com.meltavex.mobile.android.guide;

import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

/**
 * 退出引导后在后台线程里把系统帐户里的人人帐号删掉
 */
class LogoutTask implements Runnable {
	private final PerfectInformationActivity activity;

	LogoutTask(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new RenrenAccountManager(activity.getApplicationContext(), null).removeAllAccounts();
	}
}
