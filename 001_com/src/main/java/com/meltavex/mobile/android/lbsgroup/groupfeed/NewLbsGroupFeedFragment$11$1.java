/*
 * Runnable posted after a successful pull-down refresh of group info, telling the feed facade to
 * reload its feeds.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$11$1 implements Runnable {
    private NewLbsGroupFeedFragment$11 outer;

    NewLbsGroupFeedFragment$11$1(NewLbsGroupFeedFragment$11 o) {
        this.outer = o;
    }

    @Override
    public void run() {
        outer.fragment.feedFacade.refresh();
    }
}
