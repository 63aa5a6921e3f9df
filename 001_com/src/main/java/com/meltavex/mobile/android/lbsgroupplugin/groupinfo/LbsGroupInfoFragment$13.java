/*
 * Runnable that shows or hides the fragment's progress bar, depending on the flag given at
 * construction.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

class LbsGroupInfoFragment$13 implements Runnable {
    private LbsGroupInfoFragment fragment;
    private boolean showProgress;

    LbsGroupInfoFragment$13(LbsGroupInfoFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        if (this.showProgress) {
            // The bar is shown only when isInitProgressBar reports true, and hidden only when it
            // is currently showing, so a hide with no bar on screen does nothing.
            if (this.fragment.isInitProgressBar()) {
                this.fragment.showProgressBar();
            }
        } else if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }

    }
}
