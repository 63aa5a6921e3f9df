/*
 * Click handler that parses the message's appId to an int and passes it to
 * callUpdateGameMessageState with state 0; $18 passes state 1.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatListAdapter$Event$17 implements View.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$17(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // appId must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException out of the click.
        ChatListAdapter.callUpdateGameMessageState(event.adapter, Integer.parseInt(event.message.getMessageHistory().appMsg.appId), 0);
    }
}
