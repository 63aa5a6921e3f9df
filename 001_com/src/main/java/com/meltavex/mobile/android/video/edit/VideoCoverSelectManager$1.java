/*
 * Pool task that runs generateThumbnails, writing frame thumbnails to disk off the UI thread.
 */
package com.meltavex.mobile.android.video.edit;

class VideoCoverSelectManager$1 implements Runnable {
    private VideoCoverSelectManager manager;

    VideoCoverSelectManager$1(VideoCoverSelectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.generateThumbnails();
    }
}
