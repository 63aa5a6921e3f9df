/*
 * Calls loadMore on the fragment only when hasMore says more pages exist.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$5$2 implements Runnable {

	NewsContentFragment$5$2(final NewsContentFragment$5 listener) {
		this.owner = listener;
	}

	NewsContentFragment$5 owner;

	@Override
	public void run() {
		if (owner.owner.hasMore()) {
			owner.owner.loadMore();
		}
	}
}
