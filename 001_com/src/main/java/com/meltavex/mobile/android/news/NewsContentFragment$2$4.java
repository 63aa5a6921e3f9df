/*
 * UI-thread step posted after most news replies: it reloads may-knows when they are loaded and
 * reloads news with the error flag. Completing the refresh and calling loadNewsHelt(false) happen
 * only when the list view exists.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$2$4 implements Runnable {

	private NewsContentFragment$2 outer;

	NewsContentFragment$2$4(NewsContentFragment$2 newsContentFragment$2) {
		this.outer = newsContentFragment$2;
	}

	@Override
	public void run() {
		if (outer.fragment.isMayKnowsLoaded()) {
			outer.fragment.loadMayKnows();
		}
		if (outer.fragment.newsFragment != null) {
			outer.fragment.loadNews(outer.fragment.newsFragment.getNewsList(), outer.fragment.newsHasError.booleanValue());
			if (outer.fragment.listView != null) {
				outer.fragment.listView.refreshComplete();
				outer.fragment.loadNewsHelt(false);
			}
		}
	}

}
