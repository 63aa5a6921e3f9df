/*
 * Runnable that makes the activity visible again. It skips this when the activity reference is
 * null or the activity is already finishing.
 */
package com.meltavex.mobile.android.gallery;

class GalleryActivity$14 implements Runnable {
    private GalleryActivity activity;

    GalleryActivity$14(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void run() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.setVisible(true);
        }
    }
}
