/*
 * Runnable that DetectTask.showMessage posts to the application handler. It builds a one-button
 * dialog with the server's message over the top activity and shows it. Touching outside the dialog
 * does not dismiss it.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.utils.Variables;

class DetectTask$3 implements Runnable {
    private DetectTask owner;
    private String message;

    DetectTask$3(DetectTask detectTask, String msg) {
        this.owner = detectTask;
        this.message = msg;
    }

    @Override
    public void run() {
        // With no top activity the message is dropped. showMessage has already set its flag, so
        // the message is never shown for this task.
        if (Variables.getTopActivity() == null) {
            return;
        }
        new RenrenConceptDialog.Builder(Variables.getTopActivity()).setMessage(this.message)
                .setPositiveButton("确定", new DetectTask$3$1(this)).setButtonNumber(1)
                .setCanceledOnTouchOutside(false).create().show();
    }
}
