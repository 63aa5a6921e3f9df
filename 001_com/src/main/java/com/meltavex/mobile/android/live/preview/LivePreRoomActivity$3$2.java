/*
 * Positive-button handler of the 35002 dialog: a tap has the same effect as pressing Back on the
 * owning activity.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.View;

class LivePreRoomActivity$3$2 implements View.OnClickListener {
    private LivePreRoomActivity$3 dialogTask;

    LivePreRoomActivity$3$2(LivePreRoomActivity$3 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View view) {
        dialogTask.activity.onBackPressed();
    }
}
