/*
 * Unlike $7, the copy at row 1 passes data0 straight to the clipboard without RichTextParser.
 * Every action reads event.message at tap time, so this listener serves whichever message the
 * Event currently holds.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Resend first, then copy raw data0, forward, and callResendOrDelete; copyMenuListener9 has no resend, so
 * its copy entry sits at 0.
 */
class ChatListAdapter$Event$8 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$8(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                event.adapter.resendMessage(event.message);
                return;
            case 1:
                ((ClipboardManager) event.adapter.activity.getSystemService("clipboard")).setText(event.message.getMessageHistory().data0);
                return;
            case 2:
                event.adapter.forwardToContact(event.message);
                return;
            case 3:
                ChatListAdapter.callResendOrDelete(event.adapter, event.message);
                return;
            default:
                // Positions outside 0 to 3 are ignored.
                return;
        }
    }
}
