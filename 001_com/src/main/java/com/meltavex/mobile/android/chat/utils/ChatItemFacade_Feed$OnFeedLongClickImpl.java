/*
 * Long-press listener that hands one chat message to the adapter's showAudioMenu and consumes the
 * event.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.FeedDataModel;

public class ChatItemFacade_Feed$OnFeedLongClickImpl implements View.OnLongClickListener {
    private ChatMessageModel message;
    private ChatListAdapter adapter;

    /**
     * Captures feedData.chatMessage once at construction, so later changes to that model field do
     * not reach this listener.
     */
    public ChatItemFacade_Feed$OnFeedLongClickImpl(ChatListAdapter adapter, FeedDataModel feedData) {
        this.adapter = adapter;
        this.message = feedData.chatMessage;
    }

    /**
     * Takes the message directly; passing model.chatMessage, as the blog row does, gives the same
     * result as the feed constructor.
     */
    public ChatItemFacade_Feed$OnFeedLongClickImpl(ChatListAdapter adapter, ChatMessageModel message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showAudioMenu(message);
        // Returning true consumes the long press, so the view's click listener does not also
        // fire.
        return true;
    }
}
