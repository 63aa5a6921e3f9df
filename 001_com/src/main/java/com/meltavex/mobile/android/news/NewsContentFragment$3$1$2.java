/*
 * Failure path for a friends response: sets friendsHasError and ends loading when newsFragment is
 * set. If the response is an error and a refresh was requested, it also scrolls to scrollTarget
 * and clears refreshRequested.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$3$1$2 implements Runnable {
	NewsContentFragment$3$1$2(final NewsContentFragment$3$1 task) {
		owner = task;
	}

	private NewsContentFragment$3$1 owner;

	@Override
	public void run() {
		owner.owner.owner.friendsHasError = true;
		if (owner.owner.owner.newsFragment != null) {
			owner.owner.owner.finishLoading(false, owner.owner.refresh);

			if (Methods.isErrorResponse(owner.object)
					&& owner.owner.owner.refreshRequested) {
				owner.owner.owner.listView
						.setSelection(owner.owner.owner.newsFragment.scrollTarget);
				owner.owner.owner.refreshRequested = false;
			}
		}
	}
}
