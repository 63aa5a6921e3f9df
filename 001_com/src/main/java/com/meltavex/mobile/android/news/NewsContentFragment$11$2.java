/*
 * UI-thread step posted after every birthday reply: it reloads may-knows when they are already
 * loaded, reloads news with the birthday error flag, and tells the list view its refresh is
 * complete.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$11$2 implements Runnable {

	private NewsContentFragment$11 outer;

	NewsContentFragment$11$2(NewsContentFragment$11 newsContentFragment$11) {
		this.outer = newsContentFragment$11;
	}

	@Override
	public void run() {
		if (outer.fragment.isMayKnowsLoaded()) {
			outer.fragment.loadMayKnows();
		}
		outer.fragment.loadNews(outer.fragment.newsFragment.getNewsList(), outer.fragment.birthdayHasError.booleanValue());
		if (outer.fragment.listView != null) {
			outer.fragment.listView.refreshComplete();
		}
	}

}
