/*
 * Long-press listener that passes the chat message of one FeedDataModel to the adapter's
 * showGifMenu and consumes the event.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.FeedDataModel;

public class ChatItemFacade_Feed$OnGroupFeedLongClickImpl implements View.OnLongClickListener {
    private ChatMessageModel message;
    private ChatListAdapter adapter;

    /**
     * The message is read from feedData once here, so a row bound to a different message needs a
     * new listener.
     */
    public ChatItemFacade_Feed$OnGroupFeedLongClickImpl(ChatListAdapter adapter, FeedDataModel feedData) {
        this.adapter = adapter;
        this.message = feedData.chatMessage;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showGifMenu(message);
        // Returning true consumes the long press, so the view's click listener does not also
        // fire.
        return true;
    }
}
