/*
 * Calls onNewMessages with null on the UI thread when the newer-items request succeeded but
 * returned no items.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$3$2 implements Runnable {
    private FlashChatDataManager$3 outer;

    FlashChatDataManager$3$2(FlashChatDataManager$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onNewMessages(null);
        }
    }
}
