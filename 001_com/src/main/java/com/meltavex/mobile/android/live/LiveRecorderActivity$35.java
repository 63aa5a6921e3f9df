/*
 * Opens the game exit dialog with a fixed message and two fixed button labels. The first listener
 * releases the recorder and leaves the room, and the second only dismisses the dialog.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$35 implements Runnable {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$35(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public void run() {
        activity.dialogHelper.showExitDialogWithButtons(activity, new LiveRecorderActivity$35$1(this), new LiveRecorderActivity$35$2(this), true, "猜词游戏进行中，请继续直播到该局结束再退出。", "关闭直播", "继续游戏");
    }
}
