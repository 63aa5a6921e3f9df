/*
 * Negative-button handler of the 35005 dialog: a tap forwards to the owning activity's
 * onBackPressed, just as Back does.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.View;

class LivePreRoomActivity$3$3 implements View.OnClickListener {
    private LivePreRoomActivity$3 dialogTask;

    LivePreRoomActivity$3$3(LivePreRoomActivity$3 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View view) {
        dialogTask.activity.onBackPressed();
    }
}
