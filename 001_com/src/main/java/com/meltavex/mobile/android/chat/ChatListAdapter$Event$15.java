/*
 * Delegates the tapped row to ChatListAdapter's static callResendOrDelete, passing the adapter and
 * the message that the shared Event holds at that moment.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * One-item menu where only position 0 acts, passing the bound message to callResendOrDelete.
 */
class ChatListAdapter$Event$15 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$15(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Every position other than 0 is ignored, so a longer menu would leave its extra rows
            // without an action.
            default:
                return;
        }
    }
}
