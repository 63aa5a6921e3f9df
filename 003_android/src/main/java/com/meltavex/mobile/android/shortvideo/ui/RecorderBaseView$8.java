/*
 * Back-key listener on the processing dialog. On key release it starts the finishState handshake
 * through notifyEvent. It returns false, so the dialog still handles the key itself.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RecorderBaseView$8 implements DialogInterface.OnKeyListener {
    private RecorderBaseView recorder;

    RecorderBaseView$8(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
            this.recorder.notifyEvent(16777226);
        }
        return false;
    }
}
