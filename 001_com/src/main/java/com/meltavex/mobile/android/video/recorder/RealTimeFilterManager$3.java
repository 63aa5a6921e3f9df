/*
 * Runnable that applyNextFilter posts so the fling animation for the newly selected filter model
 * runs after that call has returned.
 */
package com.meltavex.mobile.android.video.recorder;

 class RealTimeFilterManager$3 implements Runnable {
    private RealTimeFilterManager manager;
    private FilterModel model;
    RealTimeFilterManager$3(RealTimeFilterManager manager,FilterModel model){
        this.manager=manager;
        this.model=model;
    }
     @Override
     public void run() {
         manager.flingManager.show( model);

     }

 }
