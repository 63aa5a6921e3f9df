/*
 * Listener for pull-down refresh and load-more on the ranking list. Both paths set the fragment's
 * isRefresh, which the response runnables read to finish the refresh indicator.
 */
package com.meltavex.mobile.android.gift.ui;

import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

class GiftRankingFragment$2 implements ScrollOverListView.OnPullDownListener {
    private GiftRankingFragment fragment;

    GiftRankingFragment$2(GiftRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore() {
        if (fragment.hasMore == 1) {
            fragment.isRefresh = false;
            fragment.loadRanking();
        } else {
            // No more pages, so the load-more state ends at once and no request is sent.
            fragment.mListView.notifyLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // 下拉时调用此处
        fragment.isRefresh = true;
        // Restarting at page 0 makes the reload fetch the first page again.
        fragment.pageIndex = 0;
        fragment.loadRanking();
    }
}
