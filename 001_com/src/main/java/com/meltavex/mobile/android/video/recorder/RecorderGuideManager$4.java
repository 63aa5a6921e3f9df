/*
 * Third queued guide step: adds the sticker guide to the overlay, unless the manager has already
 * been marked dismissed.
 */
package com.meltavex.mobile.android.video.recorder;

class RecorderGuideManager$4 implements Runnable {
    private RecorderGuideManager manager;RecorderGuideManager$4(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void run() {
        if (manager.dismissed) {
            return;
        }
        manager.showAddStickerGuide();
    }
}
