/*
 * Delegates to ChatListAdapter's static callResendOrDelete with the adapter and whichever message
 * the shared Event holds when the row is tapped.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * One-item menu: position 0 hands the bound message to callResendOrDelete.
 */
class ChatListAdapter$Event$3 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$3(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Any position other than 0 is ignored without feedback.
            default:
                return;
        }
    }
}
