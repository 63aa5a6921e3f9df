/*
 * Item-click handler for a three-entry message menu: 0 forwards the message, 1 opens emotion
 * detail from its content, 2 hands it to callResendOrDelete. The message is read from the shared
 * Event at click time.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatListAdapter$Event$11 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$11(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.forwardToContact(event.message);
                return;
            case 1:
                ChatListAdapter.callOpenEmotionDetail(event.adapter, event.message.content);
                return;
            case 2:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Any position above 2 falls through here and does nothing.
            default:
                return;
        }
    }
}
