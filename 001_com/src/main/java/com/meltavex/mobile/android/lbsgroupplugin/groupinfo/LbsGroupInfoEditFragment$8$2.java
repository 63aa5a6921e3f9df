/*
 * Posted after every delete reply, whatever its outcome, to hide the progress bar if it was set up
 * and is showing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

class LbsGroupInfoEditFragment$8$2 implements Runnable {
    private LbsGroupInfoEditFragment$8 owner;

    LbsGroupInfoEditFragment$8$2(LbsGroupInfoEditFragment$8 owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        if (owner.fragment.isInitProgressBar() && owner.fragment.isProgressBarShow()) {
            owner.fragment.dismissProgressBar();
        }
    }
}
