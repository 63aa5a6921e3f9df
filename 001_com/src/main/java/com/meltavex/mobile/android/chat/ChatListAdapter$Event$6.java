/*
 * Each row acts on the message that the shared Event holds at tap time. Resend and forward call
 * adapter instance methods, and the last row calls the static callResendOrDelete with the adapter
 * passed in.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Resend, forward, then callResendOrDelete at positions 0 to 2; the menu must list its items in that
 * order.
 */
class ChatListAdapter$Event$6 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$6(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.resendMessage(event.message);
                return;
            case 1:
                event.adapter.forwardToContact(event.message);
                return;
            case 2:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Indexes outside 0 to 2 are ignored, so an added row needs its own case here.
            default:
                return;
        }
    }
}
