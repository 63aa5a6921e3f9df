/*
 * Fourth queued guide step: adds the filter-switch guide to the overlay, unless the manager has
 * already been marked dismissed.
 */
package com.meltavex.mobile.android.video.recorder;

class RecorderGuideManager$5 implements Runnable {
    private RecorderGuideManager manager;RecorderGuideManager$5(RecorderGuideManager manager){
        this.manager=manager;
    }
    @Override
    public void run() {
        if (manager.dismissed) {
            return;
        }
        manager.showFilterSwitchGuide();
    }
}
