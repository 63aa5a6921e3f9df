/*
 * Same copy menu as $13 with a resend entry at position 0, which shifts copy, forward and
 * callResendOrDelete down by one. Each action uses the message that the shared Event holds when
 * the item is tapped.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Resend comes first: 0 resends, 1 copies the description, 2 forwards, 3 passes the message to
 * callResendOrDelete.
 */
class ChatListAdapter$Event$14 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$14(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.resendMessage(event.message);
                return;
            case 1:
                ((ClipboardManager) event.adapter.activity.getSystemService("clipboard")).setText(event.message.getMessageHistory().groupFeed.description);
                return;
            case 2:
                event.adapter.forwardToContact(event.message);
                return;
            case 3:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            default:
                return;
        }
    }
}
