/*
 * Asks the fragment to load the next page only when hasMore reports further pages.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$4$2 implements Runnable {

	NewsContentFragment$4$2(final NewsContentFragment$4 listener) {
		this.owner = listener;
	}

	NewsContentFragment$4 owner;

	@Override
	public void run() {
		if (owner.owner.hasMore()) {
			owner.owner.loadMore();
		}
	}
}
