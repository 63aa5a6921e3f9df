/*
 * Rebuilds the mini-publisher mode for the pager's current page and installs it in the publisher
 * view; CommentRefreshResponse posts it to the UI thread after a comment refresh.
 */
package com.meltavex.mobile.android.lbsgroup.album;

class CommentRefreshUpdater implements Runnable {
    private CommentRefreshResponse response;

    CommentRefreshUpdater(CommentRefreshResponse response) {
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.activity.publisherView.setMiniPublisherMode(this.response.activity.buildMiniPublisherMode(this.response.activity.viewPager.getCurrentItem()));
    }
}
