/*
 * Runs on the UI thread after tabs are parsed. It closes the progress bar if it is showing and
 * passes tabItems to the tab adapter.
 */
package com.meltavex.mobile.android.world;

class ShowTabsRunnable implements Runnable {

    private RecommendSubscribeAccountFragment fragment;

    ShowTabsRunnable(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isProgressBarEnabled() && fragment.isProgressBarShowing()) {
            fragment.dismissProgressBar();
        }
        fragment.tabAdapter.setItems(fragment.tabItems);
    }

}
