/*
 * Runnable that switches the fragment's recorder to inactive when run; recorder must be set by
 * then.
 */
package com.meltavex.mobile.android.videochat;

class FlashChatRecordFragment$4 implements Runnable {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$4(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void run() {
        this.fragment.recorder.setActive(false);
    }
}
