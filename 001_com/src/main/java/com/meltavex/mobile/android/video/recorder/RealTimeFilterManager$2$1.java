/*
 * Runnable posted by the filter list's tap handler after the filter changes; it plays the
 * manager's fling animation for the tapped filter model.
 */
package com.meltavex.mobile.android.video.recorder;

class RealTimeFilterManager$2$1 implements Runnable {
   private RealTimeFilterManager$2 parent;
    private FilterModel model;
    RealTimeFilterManager$2$1(RealTimeFilterManager$2 o,FilterModel model){
        this.parent=o;
        this.model=model;
    }
    @Override
    public void run() {
        parent.manager.flingManager.show( model);
    }
}
