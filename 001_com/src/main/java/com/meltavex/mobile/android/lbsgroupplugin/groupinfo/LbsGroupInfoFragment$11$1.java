/*
 * Runnable that pops the current fragment from the activity; it is posted on the UI thread when
 * the server reports error code 27100.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

class LbsGroupInfoFragment$11$1 implements Runnable {
    private LbsGroupInfoFragment$11 owner;

    LbsGroupInfoFragment$11$1(LbsGroupInfoFragment$11 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.activity.popFragment();
    }
}
