/*
 * Item listener for a menu on one message: position 0 resends it, position 1 copies its data0, and
 * position 2 resends or deletes it.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class ChatListAdapter$Event$10 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$10(ChatListAdapter$Event event) {
        this.event = event;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        switch (which) {
            case 0:
                this.event.adapter.resendMessage(this.event.message);
                return;
            case 1:
                // The clipboard manager is looked up by the "clipboard" service name, and the
                // history's data0 text is placed on it.
                ClipboardManager cmb = (ClipboardManager) this.event.adapter.activity.getSystemService("clipboard");
                cmb.setText(this.event.message.getMessageHistory().data0);
                return;
            case 2:
                // Position 2 goes through the static ChatListAdapter.callResendOrDelete, with the
                // adapter passed in explicitly.
                ChatListAdapter.callResendOrDelete(this.event.adapter, this.event.message);
                return;
            // Any other position is ignored.
            default:
                return;
        }
    }
}
