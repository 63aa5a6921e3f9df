/*
 * Runs on the UI thread when the older-items request returned no items. Pushed items held for a
 * gap fill go to onNewMessages; otherwise onOlderMessages receives null.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

class FlashChatDataManager$4$3 implements Runnable {
    private FlashChatDataManager$4 outer;

    FlashChatDataManager$4$3(FlashChatDataManager$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            if (outer.list != null) {
                outer.manager.updateListener.onNewMessages(outer.list);
            } else {
                outer.manager.updateListener.onOlderMessages(null);
            }
        }
    }
}
