/*
 * Reports an empty list on the UI thread when the request failed and the local DAO could not be
 * obtained either.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$2$8 implements Runnable {
    private FlashChatDataManager$2 outer;

    FlashChatDataManager$2$8(FlashChatDataManager$2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onListLoaded(null, false, 0);
        }
    }
}
