/*
 * Resets the tab state, then shows newsFragment.friendsUpdateTime as the last update time of this
 * tab.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$6$1 implements Runnable {

	NewsContentFragment$6$1(final NewsContentFragment$6 listener) {
		this.owner = listener;
	}

	NewsContentFragment$6 owner;

	@Override
	public void run() {
		owner.owner.resetTabState();
		owner.owner.setLastUpdateTime(owner.owner.newsFragment.friendsUpdateTime);

	}
}
