/*
 * Runs on the UI thread after a failed ranking response. It closes the progress and refresh
 * indicators and ends load-more, leaving pageIndex and the adapter as they were.
 */
package com.meltavex.mobile.android.gift.ui;

class GiftRankingFragment$1$2 implements Runnable {
    private GiftRankingFragment$1 parentCallback;

    GiftRankingFragment$1$2(GiftRankingFragment$1 parent) {
        parentCallback = parent;
    }

    @Override
    public void run() {
        if (parentCallback.fragment.isInitProgressBar() && parentCallback.fragment.isProgressBarShow()) {
            parentCallback.fragment.dismissProgressBar();
        }
        if (parentCallback.fragment.isRefresh) {
            parentCallback.fragment.mListView.refreshComplete();
        }
        parentCallback.fragment.mListView.notifyLoadMoreComplete();
        // true makes an empty list show the network error view instead of the empty-data view.
        parentCallback.fragment.updateEmptyState(true, parentCallback.fragment.isRefresh);
    }
}
