/*
 * Same actions as the $11 menu with a resend entry placed first, so forward, emotion detail and
 * callResendOrDelete each move down one position, to 1, 2 and 3. The menu rows must be listed in
 * this order for taps to reach the intended action.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatListAdapter$Event$12 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$12(ChatListAdapter$Event chatListAdapter$Event) {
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
                ChatListAdapter.callOpenEmotionDetail(event.adapter, event.message.content);
                return;
            case 3:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Positions other than 0 to 3 are ignored.
            default:
                return;
        }
    }
}
