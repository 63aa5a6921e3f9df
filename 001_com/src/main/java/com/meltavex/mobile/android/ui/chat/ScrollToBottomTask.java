package com.meltavex.mobile.android.ui.chat;

import android.widget.ListView;

/**
 * Scrolls the chat list to its last row.
 */
public class ScrollToBottomTask implements Runnable {

    private final ChatListAdapter adapter;

    public ScrollToBottomTask(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ListView listView = adapter.listView;
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }
}
