/*
 * Forwarding calls the adapter's forwardToContact, and row 1 calls the static callResendOrDelete.
 * Both read event.message when the row is tapped, not when this listener is built, at which point
 * it is still null.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * 0 forwards to a contact and 1 passes the message to callResendOrDelete; there is no resend entry.
 */
class ChatListAdapter$Event$5 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$5(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.forwardToContact(event.message);
                return;
            case 1:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Positions above 1 fall through and do nothing.
            default:
                return;
        }
    }
}
