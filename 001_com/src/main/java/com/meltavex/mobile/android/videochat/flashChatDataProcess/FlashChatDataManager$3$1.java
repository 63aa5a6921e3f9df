/*
 * Posts the newer items parsed by FlashChatDataManager$3 to onNewMessages on the UI thread. The
 * items are in server order and each is flagged isNew.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.util.ArrayList;

class FlashChatDataManager$3$1 implements Runnable {
    private ArrayList list;
    private FlashChatDataManager$3 outer;

    FlashChatDataManager$3$1(FlashChatDataManager$3 outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        if (outer.manager.updateListener != null) {
            outer.manager.updateListener.onNewMessages(list);
        }
    }
}
