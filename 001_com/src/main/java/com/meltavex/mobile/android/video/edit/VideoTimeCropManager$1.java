/*
 * Runnable that calls the manager's generateThumbnails on the thread that runs it, which is the
 * edit fragment's executor.
 */
package com.meltavex.mobile.android.video.edit;

class VideoTimeCropManager$1 implements Runnable {
    private VideoTimeCropManager manager;

    VideoTimeCropManager$1(VideoTimeCropManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.generateThumbnails();
    }
}
