/*
 * Shows the progress bar on the UI thread when a load starts, unless the bar is disabled or
 * already showing.
 */
package com.meltavex.mobile.android.world;

class ShowLoadingRunnable implements Runnable {

    private RecommendSubscribeAccountFragment fragment;

    ShowLoadingRunnable(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isProgressBarEnabled() && !fragment.isProgressBarShowing()) {
            fragment.showProgressBar();
        }
    }

}
