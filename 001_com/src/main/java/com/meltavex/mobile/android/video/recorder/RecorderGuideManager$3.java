/*
 * Second queued guide step: adds the upload guide to the overlay, unless the manager has already
 * been marked dismissed.
 */
package com.meltavex.mobile.android.video.recorder;

class RecorderGuideManager$3 implements Runnable {
    private RecorderGuideManager manager;RecorderGuideManager$3(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void run() {
        if (manager.dismissed) {
            return;
        }
        manager.showUploadGuide();
    }
}
