package com.meltavex.mobile.android.videochat;

/**
 * The reply carried no push address: nothing can be recorded, so the screen goes back to ready.
 */
class FlashChatRecordFragment$21$2 implements Runnable {
    private final FlashChatRecordFragment$21 response;

    FlashChatRecordFragment$21$2(FlashChatRecordFragment$21 response) {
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
