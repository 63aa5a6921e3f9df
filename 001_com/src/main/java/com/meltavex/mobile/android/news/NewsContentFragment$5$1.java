/*
 * Resets the tab state, then shows newsFragment.newsUpdateTime as the last update time for this
 * tab.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$5$1 implements Runnable {

	NewsContentFragment$5$1(final NewsContentFragment$5 listener) {
		this.owner = listener;
	}

	NewsContentFragment$5 owner;

	@Override
	public void run() {
		owner.owner.resetTabState();
		owner.owner.setLastUpdateTime(owner.owner.newsFragment.newsUpdateTime);

	}
}
