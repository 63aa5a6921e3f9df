package com.meltavex.mobile.android.ui.friends;

import java.util.Comparator;

/**
 * Order of one batch of page results: pages the user follows first, then by follower count,
 * most followed first.
 */
class PageComparator implements Comparator<FriendItem> {
	private final SearchPageActivity activity;

	PageComparator(SearchPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(FriendItem a, FriendItem b) {
		if (a.isFollowed() != b.isFollowed()) {
			return a.isFollowed() ? -1 : 1;
		}
		long fa = a.getFollowerCount();
		long fb = b.getFollowerCount();
		return fa == fb ? 0 : (fa > fb ? -1 : 1);
	}
}
