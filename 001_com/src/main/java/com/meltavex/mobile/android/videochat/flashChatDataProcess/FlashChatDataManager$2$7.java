/*
 * Shows the locally stored list on the UI thread after the latest-list request failed while local
 * records existed, with hasMore false and a count of zero.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.util.ArrayList;

class FlashChatDataManager$2$7 implements Runnable {
    private ArrayList list;
    private FlashChatDataManager$2 outer;

    FlashChatDataManager$2$7(FlashChatDataManager$2 outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onListLoaded(list, false, 0);
        }
    }
}
