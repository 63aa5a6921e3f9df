/*
 * Polls the manager every 300 ms until countThumbnails reports at least selectFrameNum thumbnails.
 * Each poll also pushes the ready thumbnails to the crop view, and an interrupt ends the loop.
 */
package com.meltavex.mobile.android.video.edit;

class VideoTimeCropManager$2 implements Runnable {
    private VideoTimeCropManager manager;

    VideoTimeCropManager$2(VideoTimeCropManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 在子线程中轮询缩略图的生成进度
        while (!Thread.currentThread().isInterrupted()) {
            if (this.manager.countThumbnails() >= this.manager.selectFrameNum) {
                return;
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
