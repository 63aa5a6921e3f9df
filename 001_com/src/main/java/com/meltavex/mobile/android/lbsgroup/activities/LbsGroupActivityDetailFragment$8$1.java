/*
 * Pops the current fragment off the hosting activity. The detail response posts it when a failed
 * reply has no error message.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

class LbsGroupActivityDetailFragment$8$1 implements Runnable {
    private LbsGroupActivityDetailFragment$8 outerResponse;

    LbsGroupActivityDetailFragment$8$1(LbsGroupActivityDetailFragment$8 outerResponse) {
        this.outerResponse = outerResponse;
    }

    @Override
    public void run() {
        outerResponse.fragment.activity.popFragment();
    }
}
