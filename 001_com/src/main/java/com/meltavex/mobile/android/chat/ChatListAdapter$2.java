/*
 * Runnable that smoothly scrolls the owner's list view to its item count, one past the last index,
 * so the list ends at the bottom.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$2 implements Runnable {
    private ChatListAdapter owner;

    ChatListAdapter$2(ChatListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        this.owner.mListView.smoothScrollToPosition(this.owner.mListView.getCount());
    }
}
