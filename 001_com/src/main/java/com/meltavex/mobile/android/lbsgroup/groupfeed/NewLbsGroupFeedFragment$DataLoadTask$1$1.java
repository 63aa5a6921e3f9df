/*
 * Runnable posted by $DataLoadTask$1 when the loaded room's userType is null.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$DataLoadTask$1$1 implements Runnable {
    private NewLbsGroupFeedFragment$DataLoadTask$1 outer;

    NewLbsGroupFeedFragment$DataLoadTask$1$1(NewLbsGroupFeedFragment$DataLoadTask$1 o) {
    }

    @Override
    public void run() {
    }
}
