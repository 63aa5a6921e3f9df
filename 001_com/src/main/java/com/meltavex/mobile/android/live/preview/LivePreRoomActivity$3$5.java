/*
 * Positive-button handler of the 35008 dialog: a tap forwards to the owning activity's
 * onBackPressed, the same outcome as the Back key.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.View;

class LivePreRoomActivity$3$5 implements View.OnClickListener {
    private LivePreRoomActivity$3 dialogTask;

    LivePreRoomActivity$3$5(LivePreRoomActivity$3 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View view) {
        dialogTask.activity.onBackPressed();
    }
}
