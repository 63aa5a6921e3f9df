/*
 * Click handler that parses the message's appId to an int and passes it to
 * callUpdateGameMessageState with state 1; $17 passes state 0.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatListAdapter$Event$18 implements View.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$18(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null or non-numeric appId makes Integer.parseInt throw NumberFormatException out of
        // onClick.
        ChatListAdapter.callUpdateGameMessageState(event.adapter, Integer.parseInt(event.message.getMessageHistory().appMsg.appId), 1);
    }
}
