/*
 * Removes the add-more footer if more pages exist and it is showing, appends placeholderItem to
 * friendItems, binds requestAdapter to that list and updates the footer.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$25 implements Runnable {
	private NewsContentFragment owner;

	NewsContentFragment$25(final NewsContentFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		if (owner.hasMore()) {
			if (owner.isAddMoreShown()) {
				owner.removeAddMoreFooter();
			}
		}
		owner.newsFragment.friendItems.add(owner.placeholderItem);
		owner.requestAdapter.setItems(owner.newsFragment.friendItems);
		owner.updateFooter(true);
	}

}
