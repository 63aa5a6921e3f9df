/*
 * Click handler that returns the fragment to its idle state, cancels the recording and dismisses
 * the retry dialog, in that order.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;

class FlashChatRecordFragment$5 implements View.OnClickListener {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$5(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void onClick(View view) {
        this.fragment.showIdleState(true);
        this.fragment.cancelRecord();
        this.fragment.retryDialog.dismiss();
    }
}
