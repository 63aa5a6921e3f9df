package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatItemFacade_Audio$OnVoiceLongClickImpl implements View.OnLongClickListener {
    private ChatItemFacade_Audio facade;
    private ChatListAdapter adapter = null;
    private ChatMessageModel model;

    public ChatItemFacade_Audio$OnVoiceLongClickImpl(ChatItemFacade_Audio chatItemFacade_Audio,
            ChatListAdapter adapter, ChatMessageModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showMusicMenu(model);
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        return true;
    }
}
