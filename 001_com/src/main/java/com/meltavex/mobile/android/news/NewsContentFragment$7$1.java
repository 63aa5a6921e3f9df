/*
 * UI step after a may-know response. It drops placeholderItem or the add-more footer and shows the
 * footer as isFirstResume decides. Then, depending on refresh, it either appends mayKnowsAddList
 * and ends load-more, or rebuilds the friends view and ends pull-to-refresh.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$7$1 implements Runnable {

	NewsContentFragment$7$1(final NewsContentFragment$7 callback) {
		this.owner = callback;
	}

	private NewsContentFragment$7 owner;

	@Override
	public void run() {
		if (owner.owner.newsFragment != null) {
			// placeholderItem comes out of friendItems once may-know rows have loaded.
			if (owner.owner.hasMayKnowsLoaded) {
				owner.owner.newsFragment.friendItems
						.remove(owner.owner.placeholderItem);
			} else {

				if (owner.owner.hasMore()) {
					if (owner.owner.isAddMoreShown()) {
						owner.owner.removeAddMoreFooter();
					}
				}

			}
			owner.owner.showAddMoreFooter(owner.owner.isFirstResume);
			if (owner.refresh) {
				owner.owner.requestAdapter
						.addItems(owner.owner.mayKnowsAddList);
				owner.owner.listView.loadMoreComplete();
			} else {
				owner.owner.newsFragment.refreshFriendsView();
				owner.owner.listView.refreshComplete();
			}

		}
	}
}
