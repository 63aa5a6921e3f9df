/*
 * Handles the two choices on the live-over dialog. It reaches the recorder activity through the
 * enclosing runnable and that runnable's response listener. Both choices dismiss the dialog and
 * finish the activity, and one of them also opens the pre-room screen.
 */
package com.meltavex.mobile.android.live;

import android.content.Intent;

import com.meltavex.mobile.android.live.preview.LivePreRoomActivity;

class LiveRecorderActivity$31$1$1 implements LiveVideoOverDialog.LiveVideoOverResponse {
    private LiveRecorderActivity$31$1 outerRunnable;

    LiveRecorderActivity$31$1$1(LiveRecorderActivity$31$1 outer) {
        outerRunnable = outer;
    }

    @Override
    public final void onLiveOverGoPreRoom() {
        outerRunnable.responseListener.activity.dialogHelper.dismissLiveOverDialog();
        outerRunnable.responseListener.activity.finish();
        // The intent is built after finish() because finish only schedules the teardown, so the
        // activity can still start the next screen.
        Intent intent = new Intent(outerRunnable.responseListener.activity, LivePreRoomActivity.class);
        outerRunnable.responseListener.activity.startActivity(intent);
    }

    @Override
    public final void close() {
        outerRunnable.responseListener.activity.dialogHelper.dismissLiveOverDialog();
        outerRunnable.responseListener.activity.finish();
    }
}
