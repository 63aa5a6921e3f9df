/*
 * Same layout as $16: resend calls the adapter's instance method, while row 1 uses the static
 * helper. Each action uses the message that the shared Event holds at tap time.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * Two-item menu: 0 resends the message and 1 passes it to callResendOrDelete.
 */
class ChatListAdapter$Event$4 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$4(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.resendMessage(event.message);
                return;
            case 1:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Rows past index 1 have no action.
            default:
                return;
        }
    }
}
