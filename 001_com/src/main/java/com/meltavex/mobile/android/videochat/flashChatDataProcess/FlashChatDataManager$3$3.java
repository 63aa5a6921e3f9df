/*
 * Calls onNewMessages with null on the UI thread when the newer-items request fails or its result
 * is null.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$3$3 implements Runnable {
    private FlashChatDataManager$3 outer;

    FlashChatDataManager$3$3(FlashChatDataManager$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        /**
         * 请求失败
         */
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onNewMessages(null);
        }
    }
}
