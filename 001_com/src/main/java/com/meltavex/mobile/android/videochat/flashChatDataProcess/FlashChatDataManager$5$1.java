/*
 * Reports the server's delete answer for the item to onItemChanged on the UI thread. result is the
 * reply's result flag, so it can be false even when the request itself succeeded.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$5$1 implements Runnable {
    private boolean result;
    private FlashChatDataManager$5 outer;

    FlashChatDataManager$5$1(FlashChatDataManager$5 outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onItemChanged(outer.item, result);
        }
    }
}
