/*
 * Opens the exit dialog with the caller's message and the flag true. The first listener releases
 * the recorder and leaves the room, and the second only dismisses the dialog.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$34 implements Runnable {
    private String msg;
    final LiveRecorderActivity activity;

    LiveRecorderActivity$34(LiveRecorderActivity outerActivity, String message) {
        activity = outerActivity;
        msg = message;
    }

    @Override
    public void run() {
        activity.dialogHelper.showExitDialog(activity, new LiveRecorderActivity$34$1(this), new LiveRecorderActivity$34$2(this), true, msg);
    }
}
