/*
 * Runs when the friends tab is shown. It logs event 1 and resets the tab, then either starts the
 * first load through runPendingTasks and a loadMore step or, when friendsLoaded is set, rebuilds
 * the friends view at savedPosition and calls loadNews with friendsHasError.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFragment;

class NewsContentFragment$5 implements BaseFragment.OnShowListener {

	NewsContentFragment$5(final NewsContentFragment fragment) {
		this.owner = fragment;
	}

	final NewsContentFragment owner;

	@Override
	public final void onShow() {
		StatisticsManager.logEvent(1);
		owner.runOnUiThread(new NewsContentFragment$5$1(this));
		if (!owner.newsFragment.friendsLoaded.get()) {
			owner.runPendingTasks();
			owner.runOnUiThread(new NewsContentFragment$5$2(this));
			owner.getTerminalActivity();
			owner.isShown();
		}

		else {
			// needsRefresh is used only once: isShown runs and the flag is cleared so the next
			// show skips it.
			if (owner.newsFragment.needsRefresh) {
				owner.isShown();
				owner.newsFragment.needsRefresh = false;
			}
			owner.newsFragment.refreshFriendsView();
			owner.listView.setSelection(owner.savedPosition);
			owner.listView.invalidate();
			owner.loadNews(owner.newsFragment.hasMoreNews(), owner.friendsHasError);

		}
	}
}
