/*
 * Runs either a load-more or a refresh of the recommend list, each only when the fragment allows
 * it; isLoadMore picks which one.
 */
package com.meltavex.mobile.android.loginfree;

class RecommendFriendsFragment$5 implements Runnable {
	private RecommendFriendsFragment fragment;
	private boolean isLoadMore;

	RecommendFriendsFragment$5(RecommendFriendsFragment recommendfriendsfragment, boolean flag) {
		fragment = recommendfriendsfragment;
		isLoadMore = flag;
	}

	@Override
	public void run() {
		if (isLoadMore) {
			if (fragment.canLoadMore()) {
				fragment.loadMore();
			}
		} else if (fragment.canRefresh()) {
			fragment.requestRecommend();
		}
	}
}
