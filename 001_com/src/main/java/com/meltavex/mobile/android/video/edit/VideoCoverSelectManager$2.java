/*
 * Pool task that polls loadThumbnails every 200 ms so the cover selector fills in as frames land
 * on disk.
 */
package com.meltavex.mobile.android.video.edit;

class VideoCoverSelectManager$2 implements Runnable {
    private VideoCoverSelectManager manager;

    VideoCoverSelectManager$2(VideoCoverSelectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            int count = manager.loadThumbnails();
            // Stops once thumbCount frames are loaded or on interrupt, which shutdownNow in the
            // fragment's onDestroy triggers.
            if (count >= manager.thumbCount) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
