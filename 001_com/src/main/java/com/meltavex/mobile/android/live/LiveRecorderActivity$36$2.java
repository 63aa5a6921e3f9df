/*
 * Serves as the exit button after the publish channel fails to be created. It releases the
 * recorder and then leaves the live room, the same order the exit dialogs use.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$36$2 implements View.OnClickListener {
    private LiveRecorderActivity$36 owner;

    LiveRecorderActivity$36$2(LiveRecorderActivity$36 outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        owner.activity.recorderManager.release();
        owner.activity.exitLiveRoom();
    }
}
