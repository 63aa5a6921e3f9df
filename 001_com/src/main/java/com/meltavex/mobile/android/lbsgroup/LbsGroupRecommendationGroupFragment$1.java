/*
 * Runnable that shows or hides the fragment's progress bar through runOnUiThread;
 * setProgressVisible creates and posts it.
 */
package com.meltavex.mobile.android.lbsgroup;

class LbsGroupRecommendationGroupFragment$1 implements Runnable {
    private LbsGroupRecommendationGroupFragment fragment;
    private boolean show;

    LbsGroupRecommendationGroupFragment$1(
            LbsGroupRecommendationGroupFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void run() {
        // Showing is skipped until initProgressBar has run, and dismissing happens only while the
        // bar is visible.
        if (this.show) {
            if (this.fragment.isInitProgressBar()) {
                this.fragment.showProgressBar();
            }
        } else if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
    }
}
