/*
 * Runnable that smoothly scrolls the owner's list view one row past the last visible position,
 * bringing the next item into view.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$3 implements Runnable {
    private ChatListAdapter owner;

    ChatListAdapter$3(ChatListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        this.owner.mListView.smoothScrollToPosition(this.owner.mListView.getLastVisiblePosition() + 1);
    }
}
