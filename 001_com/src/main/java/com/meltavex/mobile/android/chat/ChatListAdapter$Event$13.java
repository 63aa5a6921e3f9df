/*
 * Three-entry menu for a group-feed message: 0 puts the feed description on the clipboard, 1
 * forwards the message, 2 hands it to callResendOrDelete.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class ChatListAdapter$Event$13 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$13(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ((ClipboardManager) event.adapter.activity.getSystemService("clipboard")).setText(event.message.getMessageHistory().groupFeed.description);
                return;
            case 1:
                event.adapter.forwardToContact(event.message);
                return;
            case 2:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            default:
                return;
        }
    }
}
