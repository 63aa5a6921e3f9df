/*
 * Runnable that shows or hides the fragment's progress bar according to flag. True shows it only
 * if shouldShowProgressBar allows; false dismisses it only if shouldHideProgressBar allows.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

class LbsGroupInfoFragment$13 implements Runnable {
    private boolean flag;
    private LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$13(LbsGroupInfoFragment lbsGroupInfoFragment, boolean z) {
        this.ownerFragment = lbsGroupInfoFragment;
        this.flag = z;
    }

    @Override
    public void run() {
        if (this.flag) {
            if (this.ownerFragment.shouldShowProgressBar()) {
                this.ownerFragment.showProgressBar();
            }
        } else if (this.ownerFragment.shouldHideProgressBar()) {
            this.ownerFragment.dismissProgressBar();
        }
    }
}
