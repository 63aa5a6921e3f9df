/*
 * Both rows read event.message at tap time. Copying goes through the activity's clipboard service,
 * and the other row goes through ChatListAdapter's static callResendOrDelete.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Two-item copy menu: 0 copies data0 unparsed and 1 passes the message to callResendOrDelete.
 */
class ChatListAdapter$Event$9 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$9(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ((ClipboardManager) event.adapter.activity.getSystemService("clipboard")).setText(event.message.getMessageHistory().data0);
                return;
            case 1:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            // Positions above 1 do nothing.
            default:
                return;
        }
    }
}
