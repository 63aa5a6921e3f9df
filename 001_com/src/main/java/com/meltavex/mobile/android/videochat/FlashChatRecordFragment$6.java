/*
 * Click handler that restarts recording to the fragment's outputPath, which the message-creation
 * reply sets from pushUrl, and then dismisses the retry dialog.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;

class FlashChatRecordFragment$6 implements View.OnClickListener {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$6(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void onClick(View view) {
        this.fragment.recorder.start(this.fragment.outputPath);
        this.fragment.retryDialog.dismiss();
    }
}
