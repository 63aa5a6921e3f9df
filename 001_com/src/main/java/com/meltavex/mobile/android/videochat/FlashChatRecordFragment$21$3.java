package com.meltavex.mobile.android.videochat;

/**
 * The create request failed: the screen goes back to ready.
 */
class FlashChatRecordFragment$21$3 implements Runnable {
    private final FlashChatRecordFragment$21 response;

    FlashChatRecordFragment$21$3(FlashChatRecordFragment$21 response) {
        this.response = response;
    }

    @Override
    public void run() {
        FlashChatRecordFragment fragment = this.response.fragment;
        fragment.videoStatus = FlashChatRecordFragment$VideoStatus.READY;
        fragment.showIdleState(true);
        fragment.resetRecordAndShowButtons();
    }
}
