/*
 * Shows an already loaded news tab again: refreshes the news view, restores savedPosition, redraws
 * the list and calls loadNews with hasMoreNews and newsHasError.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$4$3 implements Runnable {

	NewsContentFragment$4$3(final NewsContentFragment$4 listener) {
		this.owner = listener;
	}

	NewsContentFragment$4 owner;

	@Override
	public void run() {
		owner.owner.newsFragment.refreshNewsView();
		owner.owner.listView.setSelection(owner.owner.savedPosition);

		owner.owner.listView.invalidate();
		owner.owner.loadNews(owner.owner.newsFragment.hasMoreNews(),
				owner.owner.newsHasError);
	}
}
