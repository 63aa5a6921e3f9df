/*
 * Dismiss listener that clears the fragment's retry dialog reference through its static setter, so
 * the fragment no longer holds the dismissed dialog.
 */
package com.meltavex.mobile.android.videochat;

import android.content.DialogInterface;

class FlashChatRecordFragment$7 implements DialogInterface.OnDismissListener {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$7(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        FlashChatRecordFragment.setRetryDialog(this.fragment, null);
    }
}
