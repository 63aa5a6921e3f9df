package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.FeedDataModel;

/**
 * Long-press handler that opens the adapter's video menu for the message that owns the feed.
 */
public class ChatItemFacade_Feed$OnCommonLongClickImpl implements View.OnLongClickListener {
    private ChatMessageModel message;
    private ChatListAdapter adapter;

    public ChatItemFacade_Feed$OnCommonLongClickImpl(ChatListAdapter adapter, FeedDataModel feedData) {
        this.adapter = adapter;
        this.message = feedData.chatMessage;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showVideoMenu(message);
        // Returning true consumes the long press, so a click listener on the same view does not
        // also fire on release.
        return true;
    }
}
