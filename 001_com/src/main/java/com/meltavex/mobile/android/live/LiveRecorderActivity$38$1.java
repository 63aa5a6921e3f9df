/*
 * Applies a successful gift ranking page on the UI thread. It advances the page index, ends any
 * pull-to-refresh, shows up to the first 50 entries of giftRankingList, chooses whether the
 * load-more footer stays, and then updates the rank view.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.R;

class LiveRecorderActivity$38$1 implements Runnable {
    /**
     * Holds the raw has_more value from the reply; only the value 1 means more pages exist.
     */
    private int hasMore;
    private LiveRecorderActivity$38 owner;

    LiveRecorderActivity$38$1(LiveRecorderActivity$38 outer, int h) {
        owner = outer;
        hasMore = h;
    }

    public void run() {
        // The page index advances by one on each successful load, whether it was a refresh or a
        // load-more.
        LiveRecorderActivity.addPageIndex(owner.activity, 1);
        if (owner.activity.isRefresh) {
            owner.activity.mListView.refreshComplete();
        }
        // Show at most 50 entries
        owner.activity.giftRankingAdapter.setData(owner.activity.giftRankingList.size() > 50 ? owner.activity.giftRankingList.subList(0, 50) : owner.activity.giftRankingList);
        // The footer is hidden when has_more is not 1 or when the list already holds 50 or more
        // entries. This matches the 50-entry display cap, so has_more 1 with 60 entries still
        // hides the footer.
        if (hasMore != 1 || owner.activity.giftRankingList.size() >= 50) {
            owner.activity.mListView.setHideFooter();
        } else {
            owner.activity.mListView.setShowFooterWithStyle(owner.activity.getResources().getColor(R.color.live_load_new_more_color_bg), owner.activity.getResources().getColor(R.color.live_new_load_light_gray));
        }
        owner.activity.mListView.notifyLoadMoreComplete();
        // Passes false as the second argument here, while the failure runnable passes true to the
        // same call.
        LiveRecorderActivity.callUpdateRankView(owner.activity, false, owner.activity.isRefresh);
    }
}
