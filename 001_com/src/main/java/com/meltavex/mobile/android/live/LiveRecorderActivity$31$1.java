/*
 * Runs on the UI thread for the end-live reply handler and opens the live-over dialog for the
 * current roomInfo. Each run passes a new response object, along with false and 0 as the dialog's
 * remaining arguments.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$31$1 implements Runnable {
    final LiveRecorderActivity$31 responseListener;

    LiveRecorderActivity$31$1(LiveRecorderActivity$31 outer) {
        responseListener = outer;
    }

    @Override
    public void run() {
        responseListener.activity.dialogHelper.showLiveOverDialog(responseListener.activity, responseListener.activity.roomInfo, false, new LiveRecorderActivity$31$1$1(this), 0);
    }
}
