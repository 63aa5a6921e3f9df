/*
 * Delivers the first page parsed by FlashChatDataManager$2 to the listener on the UI thread,
 * together with whether older pages remain.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.util.ArrayList;

class FlashChatDataManager$2$2 implements Runnable {
    private ArrayList list;
    private boolean hasMore;
    /**
     * The number of items in the page whose viewed flag was false.
     */
    private int newCount;
    private FlashChatDataManager$2 outer;

    FlashChatDataManager$2$2(FlashChatDataManager$2 outer, ArrayList list, boolean hasMore, int newCount) {
        this.outer = outer;
        this.list = list;
        this.hasMore = hasMore;
        this.newCount = newCount;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onListLoaded(list, hasMore, newCount);
        }
    }
}
