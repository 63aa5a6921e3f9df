/*
 * Calls setVisible(true) on the activity. A null reference is tested before the finishing check,
 * so a late run on a closing screen does nothing.
 */
package com.meltavex.mobile.android.gallery;

/**
 * 界面尚未结束时让窗口重新显示
 */
class VideoGalleryActivity$16 implements Runnable {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$16(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()){
            activity.setVisible(true);
        }
    }
}
