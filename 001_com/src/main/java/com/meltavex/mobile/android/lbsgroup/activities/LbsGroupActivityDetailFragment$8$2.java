package com.meltavex.mobile.android.lbsgroup.activities;

/**
 * Ends a pull-to-refresh and hides the loading indicator. It is posted after every response.
 */
class LbsGroupActivityDetailFragment$8$2 implements Runnable {
    private LbsGroupActivityDetailFragment$8 outerResponse;

    LbsGroupActivityDetailFragment$8$2(LbsGroupActivityDetailFragment$8 outerResponse) {
        this.outerResponse = outerResponse;
    }

    @Override
    public void run() {
        // Ends pull-to-refresh only when onRefresh started the load.
        if (outerResponse.fragment.isRefresh) {
            outerResponse.fragment.isRefresh = false;
            outerResponse.fragment.listView.refreshComplete();
        }
        outerResponse.fragment.dismissProgressBar();
    }
}
