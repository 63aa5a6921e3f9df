/*
 * Runnable posted by setLoading. True shows the progress bar only when canShowProgressBar allows
 * it; false dismisses it only if it is showing, so repeated calls add nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

class NewLbsGroupFeedFragment$9 implements Runnable {
    private NewLbsGroupFeedFragment fragment;
    private boolean refresh;

    NewLbsGroupFeedFragment$9(NewLbsGroupFeedFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if(this.refresh) {
            if(this.fragment.canShowProgressBar()) {
                this.fragment.showProgressBar();
            }
        }
        else if(this.fragment.isProgressBarShowing()) {
            this.fragment.dismissProgressBar();
        }

    }
}
