/*
 * Runnable that RealTimeFilterManager.applyFilter posts on the container with a 15 ms delay. When
 * it runs, it reports the captured filter type through the manager's filterChangeListener.
 */
package com.meltavex.mobile.android.video.recorder;

import com.meltavex.mobile.android.photo.FilterType;

class RealTimeFilterManager$1 implements Runnable {
   private RealTimeFilterManager manager;
    private FilterType filterType;RealTimeFilterManager$1(RealTimeFilterManager manager,FilterType type){
        this.manager=manager;
        this.filterType=type;
    }
    @Override
    public void run() {
        manager.filterChangeListener.changeFilter(filterType);
    }
}
