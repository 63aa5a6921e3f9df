/*
 * Reads the pager's current index once and uses it both to build the publisher mode and to refresh
 * that photo's view, so that both act on the same page.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoLoadUpdater implements Runnable {
    private PhotoLoadResponse response;

    PhotoLoadUpdater(PhotoLoadResponse response) {
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        int index = this.response.activity.viewPager.getCurrentItem();
        MiniPublisherMode mode = this.response.activity.buildMiniPublisherMode(index);
        this.response.activity.publisherView.setMiniPublisherMode(mode);
        this.response.activity.refreshPhotoView(index);
    }
}
