/*
 * Delayed step posted by the tip-showing runnable; when its delay ends, it hides the tip through
 * the activity.
 */
package com.meltavex.mobile.android.gallery;

class VideoGalleryActivity$19$1 implements Runnable {

    private VideoGalleryActivity$19 owner;

    VideoGalleryActivity$19$1(VideoGalleryActivity$19 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideTipView();
    }
}
