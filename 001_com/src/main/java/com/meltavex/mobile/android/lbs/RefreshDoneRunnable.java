/*
 * Ends the pull-refresh and load-more indicators after each list reply. If needScrollTop is set,
 * it clears the flag first and then scrolls to the top, so each setting of the flag causes one
 * scroll.
 */
package com.meltavex.mobile.android.lbs;

class RefreshDoneRunnable implements Runnable {
    private TopicListResponse owner;

    RefreshDoneRunnable(TopicListResponse r) {
        this.owner = r;
    }

    public void run() {
        owner.fragment.listView.refreshComplete();
        owner.fragment.listView.loadMoreComplete();

        if (owner.fragment.needScrollTop) {
            owner.fragment.needScrollTop = false;
            owner.fragment.returnTop();
        }
    }

}
