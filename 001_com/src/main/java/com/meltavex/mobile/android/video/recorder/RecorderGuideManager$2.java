/*
 * First queued guide step: adds the take-photo guide to the overlay, unless the manager has
 * already been marked dismissed.
 */
package com.meltavex.mobile.android.video.recorder;

class RecorderGuideManager$2 implements Runnable {
    private RecorderGuideManager manager;RecorderGuideManager$2(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void run() {
        if (manager.dismissed) {
            return;
        }
        manager.showTakePhotoGuide();
    }
}
