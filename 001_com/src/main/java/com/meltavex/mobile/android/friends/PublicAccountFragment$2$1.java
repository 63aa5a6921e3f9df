/*
 * Success half of the list request. PublicAccountFragment$2 posts it to the application handler
 * after refilling the fragment's mFriendItems, and it updates the list widgets from that shared
 * state.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;

class PublicAccountFragment$2$1 implements Runnable {
    private PublicAccountFragment$2 mResponse;

    PublicAccountFragment$2$1(PublicAccountFragment$2 response) {
        this.mResponse = response;
    }

    public void run() {
        // The progress bar is dismissed only if it was set up and is showing, which matches the
        // check onEnterAnimationEnd makes before showing it.
        if (this.mResponse.mFragment.isInitProgressBar() && this.mResponse.mFragment.isProgressBarShow()) {
            this.mResponse.mFragment.dismissProgressBar();
        }
        this.mResponse.mFragment.mEmptyView.hide();
        // setItems copies the list, so later changes to mFriendItems reach the adapter only at its
        // next call.
        this.mResponse.mFragment.mAdapter.setItems(this.mResponse.mFragment.mFriendItems);
        if (this.mResponse.mIsRefresh) {
            this.mResponse.mFragment.mListView.refreshComplete();
        }
        if (this.mResponse.mIsLoadMore) {
            this.mResponse.mFragment.mListView.loadMoreComplete();
        }
        if (this.mResponse.mFragment.mHasMore) {
            this.mResponse.mFragment.mListView.setShowFooter();
        } else {
            this.mResponse.mFragment.mListView.setHideFooter();
        }
        // This check comes after setItems so the count reflects this response. A reply with an
        // empty or absent account_list leaves zero items and shows the empty tip.
        if (this.mResponse.mFragment.mAdapter.getCount() == 0) {
            this.mResponse.mFragment.mEmptyView.showEmpty(R.drawable.common_ico_empty, R.string.public_account_empty_tips);
        }
    }
}
