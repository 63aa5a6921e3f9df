/*
 * Shows the fragment's calendar-sync dialog. The join response posts it through runOnUiThread
 * after a successful join.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

class LbsGroupActivityDetailFragment$2$2$1$1 implements Runnable {
    private LbsGroupActivityDetailFragment$2$2$1 outerResponse;

    LbsGroupActivityDetailFragment$2$2$1$1(LbsGroupActivityDetailFragment$2$2$1 outerResponse) {
        this.outerResponse = outerResponse;
    }

    @Override
    public void run() {
        outerResponse.joinClick.outerAction.fragment.calendarDialog.show();
    }
}
