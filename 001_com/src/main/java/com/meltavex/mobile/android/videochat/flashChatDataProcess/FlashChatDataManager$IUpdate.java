/*
 * Callbacks through which FlashChatDataManager reports loaded, newer, older, prepended, changed
 * and deleted items; several calls pass a null list to mean no items.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.util.ArrayList;

public interface FlashChatDataManager$IUpdate {
    void onItemChanged(FlashChatMessageItem item, boolean success);
    void onItemDeleted(FlashChatMessageItem item);
    void onListLoaded(ArrayList<FlashChatMessageItem> list, boolean hasMore, int unviewedCount);
    void onListPrepended(Long lastMsgId, ArrayList<FlashChatMessageItem> list);
    void onNewMessages(ArrayList<FlashChatMessageItem> list);
    void onOlderMessages(ArrayList<FlashChatMessageItem> list);
}
