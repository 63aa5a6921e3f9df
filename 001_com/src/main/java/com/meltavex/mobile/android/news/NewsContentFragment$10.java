/*
 * Runnable that asks the attached news fragment, if there is one, to refresh its news view, then
 * calls loadMayKnows when isMayKnowsLoaded returns true.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$10 implements Runnable {

	private NewsContentFragment fragment;

	NewsContentFragment$10(NewsContentFragment newsContentFragment) {
		this.fragment = newsContentFragment;
	}

	@Override
	public void run() {
		if (fragment.newsFragment != null) {
			fragment.newsFragment.refreshNewsView();
		}
		if (fragment.isMayKnowsLoaded()) {
			fragment.loadMayKnows();
		}
	}

}
