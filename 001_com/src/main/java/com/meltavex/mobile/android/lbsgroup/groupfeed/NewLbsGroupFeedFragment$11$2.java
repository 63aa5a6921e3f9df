/*
 * Runnable that pops the current fragment off the activity; it is posted when the group-info
 * request fails with error code 27100.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$11$2 implements Runnable {
    private NewLbsGroupFeedFragment$11 outer;

    NewLbsGroupFeedFragment$11$2(NewLbsGroupFeedFragment$11 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.activity.popFragment();
    }
}
