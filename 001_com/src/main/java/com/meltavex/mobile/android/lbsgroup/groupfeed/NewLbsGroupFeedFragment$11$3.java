/*
 * Runnable posted at the end of every group-info response, whatever the outcome: it ends the
 * list's pull-to-refresh state and hides the loading indicator.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$11$3 implements Runnable {
    private NewLbsGroupFeedFragment$11 outer;

    NewLbsGroupFeedFragment$11$3(NewLbsGroupFeedFragment$11 o) {
        this.outer = o;
    }

    @Override
    public void run() {
        this.outer.fragment.mListView.notifyRefreshComplete();
        this.outer.fragment.setLoading(false);
    }
}
