package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFragment;

/**
 * Show handler for the may-know tab.
 */
class NewsContentFragment$6 implements BaseFragment.OnShowListener {
	NewsContentFragment$6(final NewsContentFragment fragment) {
		this.owner = fragment;
	}

	final NewsContentFragment owner;

	@Override
	public final void onShow() {
		StatisticsManager.logEvent(1);
		owner.post(new NewsContentFragment$6$1(this));
		// Not loaded yet: refreshBirthdays starts the load.
		if (!owner.newsFragment.mayKnowsLoaded.get()) {
			owner.post(new NewsContentFragment$6$2(this));
			owner.refreshBirthdays();
		} else {
			// The adapter is refilled from cached items only when there are any; the footer is
			// updated either way.
			if (owner.newsFragment.mayKnowsItems != null
					&& owner.newsFragment.mayKnowsItems.size() > 0) {

				owner.mayKnowsAdapter.clearItems();
				owner.mayKnowsAdapter
						.addItems(owner.newsFragment.mayKnowsItems);

				owner.listView.setSelection(owner.scrollPosition);

				owner.listView.invalidate();

			}

			owner.loadNews(owner.newsFragment.hasMoreNews(), owner.mayKnowsLoadFailed);

		}

	}
}
