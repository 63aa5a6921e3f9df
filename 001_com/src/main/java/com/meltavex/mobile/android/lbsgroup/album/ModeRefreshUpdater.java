/*
 * Rebuilds and installs the mini-publisher mode for the pager's current page; ModeRefreshResponse
 * posts it to the UI thread after a mode refresh.
 */
package com.meltavex.mobile.android.lbsgroup.album;

class ModeRefreshUpdater implements Runnable {
    private ModeRefreshResponse response;

    ModeRefreshUpdater(ModeRefreshResponse response) {
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.activity.publisherView.setMiniPublisherMode(this.response.activity.buildMiniPublisherMode(this.response.activity.viewPager.getCurrentItem()));
    }
}
