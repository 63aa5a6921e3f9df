/*
 * Click listener that hands the event's message to its adapter's resendMessage. It holds no state
 * besides the event.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatListAdapter$Event$1 implements View.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$1(ChatListAdapter$Event event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        this.event.adapter.resendMessage(this.event.message);
    }
}
