/*
 * Background job started by AtFreqFriendsTools.initAtFriendsOnLogin that downloads the frequent
 * @-friend list on first login, after a database upgrade, or when the daily check is due.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;

final class AtFreqFriendsTools$1 implements Runnable {
	private boolean firstlogin;
	private Context context;
	private boolean isUpgradeDataBase;

	AtFreqFriendsTools$1(boolean firstlogin, Context context, boolean isUpgradeDataBase) {
		this.firstlogin = firstlogin;
		this.context = context;
		this.isUpgradeDataBase = isUpgradeDataBase;
	}

	@Override
	public final void run() {
		// 2 每天定时更新
		boolean dailyFresh = false;
		// On first login the daily check is skipped, so this run does not seed its timestamp.
		if (!firstlogin) {
			dailyFresh = AtFreqFriendsTools.isDailyRefreshDue(context);
		}
		// 3 执行下载操作
		if (firstlogin || dailyFresh || isUpgradeDataBase) {
			AtFreqFriendsTools.requestFriendsFromServer(context);
		}
	}
}
