/*
 * Calls loadMore on the fragment only when hasMore says more pages exist.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$6$2 implements Runnable {

	NewsContentFragment$6$2(final NewsContentFragment$6 listener) {
		this.owner = listener;
	}

	NewsContentFragment$6 owner;

	@Override
	public void run() {
		if (owner.owner.hasMore()) {
			owner.owner.loadMore();
		}
	}
}
