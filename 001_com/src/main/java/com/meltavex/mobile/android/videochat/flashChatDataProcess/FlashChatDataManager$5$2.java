/*
 * Reports onItemChanged with false on the UI thread when the delete request fails or returns null.
 * The local store is left untouched.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$5$2 implements Runnable {
    private FlashChatDataManager$5 outer;

    FlashChatDataManager$5$2(FlashChatDataManager$5 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onItemChanged(outer.item, false);
        }
    }
}
