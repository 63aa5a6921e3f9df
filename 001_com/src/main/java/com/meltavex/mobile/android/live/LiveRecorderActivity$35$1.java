/*
 * Serves as the first listener of the game exit dialog. It dismisses that dialog, releases the
 * recorder, then exits the live room, in that order.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$35$1 implements View.OnClickListener {
    private LiveRecorderActivity$35 owner;

    LiveRecorderActivity$35$1(LiveRecorderActivity$35 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialogHelper.dismissGameExitDialog();
        owner.activity.recorderManager.release();
        owner.activity.exitLiveRoom();
    }
}
