/*
 * Resets the tab state, then shows newsFragment.newsUpdateTime as the last update time.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$4$1 implements Runnable {

	NewsContentFragment$4$1(final NewsContentFragment$4 listener) {
		this.owner = listener;
	}

	NewsContentFragment$4 owner;

	@Override
	public void run() {
		owner.owner.resetTabState();
		owner.owner.setLastUpdateTime(owner.owner.newsFragment.newsUpdateTime);

	}
}
