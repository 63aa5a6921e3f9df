/*
 * Hands a page of older items, ordered oldest first, to onOlderMessages on the UI thread after a
 * left-slide load, when no pushed items were pending.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.util.ArrayList;

class FlashChatDataManager$4$2 implements Runnable {
    private ArrayList list;
    private FlashChatDataManager$4 outer;

    FlashChatDataManager$4$2(FlashChatDataManager$4 outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onOlderMessages(list);
        }
    }
}
