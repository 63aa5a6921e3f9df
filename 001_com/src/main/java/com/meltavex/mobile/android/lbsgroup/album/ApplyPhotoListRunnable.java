/*
 * Defers a call to the activity's applyPhotoList, with the list and index captured at
 * construction, so that the call can be queued and run later as a Runnable.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import java.util.List;

class ApplyPhotoListRunnable implements Runnable {
    private LbsGroupPhotoNew activity;
    private List photos;
    private int index;

    ApplyPhotoListRunnable(LbsGroupPhotoNew context, List list, int i) {
        this.activity = context;
        this.photos = list;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The list is held by reference, so any change made to it before run executes is what
        // applyPhotoList receives.
        this.activity.applyPhotoList(this.photos, this.index);
    }
}
