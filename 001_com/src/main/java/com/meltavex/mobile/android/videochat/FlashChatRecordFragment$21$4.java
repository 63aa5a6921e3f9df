package com.meltavex.mobile.android.videochat;

/**
 * Runs after every reply: the record button and time text, switched off while the request was
 * under way, take clicks again.
 */
class FlashChatRecordFragment$21$4 implements Runnable {
    private final FlashChatRecordFragment$21 response;

    FlashChatRecordFragment$21$4(FlashChatRecordFragment$21 response) {
        this.response = response;
    }

    @Override
    public void run() {
        FlashChatRecordFragment fragment = this.response.fragment;
        if (fragment.recordButton != null) {
            fragment.recordButton.setClickable(true);
        }
        if (fragment.recordTimeText != null) {
            fragment.recordTimeText.setClickable(true);
        }
    }
}
