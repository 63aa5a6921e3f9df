/*
 * Runnable that LbsGroupInfoFragment$11 posts when loading fails with error_code 27100; on the UI
 * thread it calls popFragment on the fragment's activity.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

class LbsGroupInfoFragment$11$1 implements Runnable {
    private LbsGroupInfoFragment$11 parentResponse;

    LbsGroupInfoFragment$11$1(LbsGroupInfoFragment$11 lbsGroupInfoFragment$11) {
        this.parentResponse = lbsGroupInfoFragment$11;
    }

    @Override
    public void run() {
        this.parentResponse.ownerFragment.activity.popFragment();
    }
}
