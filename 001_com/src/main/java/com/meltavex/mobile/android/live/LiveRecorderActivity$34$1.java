/*
 * Serves as the first listener of the exit dialog. It dismisses the dialog, releases the recorder,
 * then exits the live room, with release placed before exitLiveRoom.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$34$1 implements View.OnClickListener {
    private LiveRecorderActivity$34 owner;

    LiveRecorderActivity$34$1(LiveRecorderActivity$34 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissExitDialog();
        owner.activity.recorderManager.release();
        owner.activity.exitLiveRoom();
    }
}
