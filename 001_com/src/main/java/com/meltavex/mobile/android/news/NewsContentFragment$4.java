/*
 * Runs when the news tab is shown. It logs event 1 and resets the tab, then either starts loading
 * news or, when newsLoaded is already set, shows the loaded items again through
 * NewsContentFragment$4$3.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFragment;

class NewsContentFragment$4 implements BaseFragment.OnShowListener {

	NewsContentFragment$4(final NewsContentFragment fragment) {
		this.owner = fragment;
	}

	final NewsContentFragment owner;

	@Override
	public final void onShow() {
		StatisticsManager.logEvent(1);
		owner.runOnUiThread(new NewsContentFragment$4$1(this));
		if (!owner.newsFragment.newsLoaded.get()) {
			owner.runOnUiThread(new NewsContentFragment$4$2(this));
			// A pendingCount above zero loads from the database, the cache and the server, in that
			// order; zero or less calls refreshNewsTab instead.
			if (owner.newsFragment.pendingCount > 0) {

				owner.loadNewsFromDb();
				owner.refreshNewsCache();
				owner.requestNewsFromServer();
			}

			else {
				owner.refreshNewsTab();

			}
		}

		else {
			owner.runOnUiThread(new NewsContentFragment$4$3(this));
		}
	}
}
