/*
 * Key listener shared by the error dialogs that the dialog task builds. The first Back press is
 * forwarded to the activity's onBackPressed and consumed, while auto-repeats and all other keys
 * fall through to default handling.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LivePreRoomActivity$3$1 implements DialogInterface.OnKeyListener {
    private LivePreRoomActivity$3 dialogTask;

    LivePreRoomActivity$3$1(LivePreRoomActivity$3 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialogTask.activity.onBackPressed();
            return true;
        }
        return false;
    }
}
