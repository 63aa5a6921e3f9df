package com.meltavex.mobile.android.videochat;

/**
 * The server gave a push address: recording starts into it, unless the record was cancelled or
 * already started meanwhile.
 */
class FlashChatRecordFragment$21$1 implements Runnable {
    private final FlashChatRecordFragment$21 response;

    FlashChatRecordFragment$21$1(FlashChatRecordFragment$21 response) {
        this.response = response;
    }

    @Override
    public void run() {
        FlashChatRecordFragment fragment = this.response.fragment;
        if (fragment.videoStatus == FlashChatRecordFragment$VideoStatus.RECORDING) {
            return;
        }
        if (fragment.videoStatus != FlashChatRecordFragment$VideoStatus.PRERECORD) {
            fragment.videoStatus = FlashChatRecordFragment$VideoStatus.READY;
            fragment.showIdleState(true);
            fragment.resetRecordAndShowButtons();
            return;
        }
        fragment.recorder.start(fragment.outputPath);
        fragment.sessionReady = true;
    }
}
