package com.meltavex.mobile.android.ui.chat;

import android.widget.ListView;

/**
 * Scrolls the chat list to a row.
 */
public class ScrollToPositionTask implements Runnable {

    private final ChatListAdapter adapter;
    private final int position;

    public ScrollToPositionTask(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        ListView listView = adapter.listView;
        if (listView != null) {
            listView.setSelection(position);
        }
    }
}
