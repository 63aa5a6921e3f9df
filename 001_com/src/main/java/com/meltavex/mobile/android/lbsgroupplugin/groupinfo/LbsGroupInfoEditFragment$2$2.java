/*
 * Posted to the UI thread after every single cover upload reply; it hides the progress bar only
 * when one was set up and is showing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

class LbsGroupInfoEditFragment$2$2 implements Runnable {
    private LbsGroupInfoEditFragment$2 owner;

    LbsGroupInfoEditFragment$2$2(LbsGroupInfoEditFragment$2 owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        if (owner.fragment.isInitProgressBar() && owner.fragment.isProgressBarShow()) {
            owner.fragment.dismissProgressBar();
        }
    }
}
