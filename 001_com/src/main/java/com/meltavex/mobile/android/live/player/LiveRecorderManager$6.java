/*
 * A Runnable that, when run, calls performPendingAction on the manager it was built with, so the
 * call can be queued.
 */
package com.meltavex.mobile.android.live.player;

class LiveRecorderManager$6 implements Runnable {
    private LiveRecorderManager manager;

    LiveRecorderManager$6(LiveRecorderManager liveRecorderManager) {
        this.manager = liveRecorderManager;
    }

    @Override
    public void run() {
        this.manager.performPendingAction();
    }
}
