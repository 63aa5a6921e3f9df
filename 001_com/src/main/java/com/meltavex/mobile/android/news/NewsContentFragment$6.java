/*
 * Runs when the birthday tab is shown. It logs event 1 and resets the tab. It then either loads
 * the tab through refreshBirthdayTab while birthdayLoaded is unset, or binds the stored
 * birthdayItems again and calls loadNews with birthdayHasError.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFragment;

class NewsContentFragment$6 implements BaseFragment.OnShowListener {
	NewsContentFragment$6(final NewsContentFragment fragment) {
		this.owner = fragment;
	}

	final NewsContentFragment owner;

	@Override
	public final void onShow() {
		StatisticsManager.logEvent(1);
		owner.runOnUiThread(new NewsContentFragment$6$1(this));
		if (!owner.newsFragment.birthdayLoaded.get()) {
			owner.runOnUiThread(new NewsContentFragment$6$2(this));
			owner.refreshBirthdayTab();
		} else {
			// When birthdayItems is null or empty, the adapter and scroll position stay as they
			// are, but loadNews still runs.
			if (owner.newsFragment.birthdayItems != null
					&& owner.newsFragment.birthdayItems.size() > 0) {

				owner.birthdayAdapter.clearItems();
				owner.birthdayAdapter
						.setItems(owner.newsFragment.birthdayItems);

				owner.listView.setSelection(owner.savedPosition);

				owner.listView.invalidate();

			}

			owner.loadNews(owner.newsFragment.hasMoreNews(), owner.birthdayHasError);

		}

	}
}
