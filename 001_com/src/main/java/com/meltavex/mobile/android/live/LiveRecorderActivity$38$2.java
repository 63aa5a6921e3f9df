/*
 * Handles a failed ranking reply on the UI thread. It ends any pull-to-refresh, ends load-more,
 * and updates the rank view with true as the second argument. The page index and the list are left
 * unchanged.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$38$2 implements Runnable {
    private LiveRecorderActivity$38 owner;

    LiveRecorderActivity$38$2(LiveRecorderActivity$38 outer) {
        owner = outer;
    }

    public void run() {
        if (owner.activity.isRefresh) {
            owner.activity.mListView.refreshComplete();
        }
        owner.activity.mListView.notifyLoadMoreComplete();
        LiveRecorderActivity.callUpdateRankView(owner.activity, true, owner.activity.isRefresh);
    }
}
