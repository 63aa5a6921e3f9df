package com.meltavex.mobile.android.lbsgroup.activities;

/**
 * Hides the loading indicator. It is posted after every response.
 */
class LbsGroupActivityDetailFragment$8$2 implements Runnable {
    private LbsGroupActivityDetailFragment$8 outerResponse;

    LbsGroupActivityDetailFragment$8$2(LbsGroupActivityDetailFragment$8 outerResponse) {
        this.outerResponse = outerResponse;
    }

    @Override
    public void run() {
        outerResponse.fragment.dismissProgressBar();
    }
}
