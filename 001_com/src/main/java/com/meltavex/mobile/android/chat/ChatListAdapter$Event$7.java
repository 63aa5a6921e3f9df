/*
 * Three-entry menu: 0 copies the message's data0 after running it through RichTextParser, 1
 * forwards the message, 2 hands it to callResendOrDelete. Unlike $8 and $9, which copy data0 as it
 * is, this one copies the parsed result.
 */
package com.meltavex.mobile.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.utils.RichTextParser;

class ChatListAdapter$Event$7 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$7(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ((ClipboardManager) event.adapter.activity.getSystemService("clipboard")).setText(RichTextParser.getInstance().parseText(event.adapter.activity, event.message.getMessageHistory().data0));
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
