/*
 * Runnable that clears the fragment's fading flag and then cancels its frame animation, which must
 * be non-null when this runs.
 */
package com.meltavex.mobile.android.videochat;

class FlashChatRecordFragment$8 implements Runnable {
    private FlashChatRecordFragment fragment;

    FlashChatRecordFragment$8(FlashChatRecordFragment flashChatRecordFragment) {
        this.fragment = flashChatRecordFragment;
    }

    public void run() {
        FlashChatRecordFragment.setFading(this.fragment, false);
        this.fragment.frameAnimation.cancel();
    }
}
