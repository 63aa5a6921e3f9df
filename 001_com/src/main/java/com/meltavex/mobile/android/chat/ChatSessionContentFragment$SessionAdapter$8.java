/*
 * Handles a tap on a group row. Outside live mode it always opens the chat with GROUP_CHAT. In
 * live mode it opens a LiveChatContentDialog for the session instead.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.Session;

class ChatSessionContentFragment$SessionAdapter$8 implements View.OnClickListener {
    private Session session;
    private ChatSessionContentFragment$SessionAdapter adapter;
    ChatSessionContentFragment$SessionAdapter$8(
            ChatSessionContentFragment$SessionAdapter sessionAdapter,
            Session session) {
        this.adapter = sessionAdapter;
        this.session = session;
    }
    @Override
    public void onClick(View v) {
        if (!adapter.fragment.fromLive) {
            // The chat title comes from session.name, read at click time. The group system message
            // and public account checks used for other rows are not applied here.
            ChatContentFragment.show(adapter.fragment.activity,
                    Long.parseLong(session.sid),
                    session.name,
                    session.source,
                    ChatAction.GROUP_CHAT);
        } else {
            new LiveChatContentDialog(adapter.fragment.activity, session).show();
        }
    }
}
