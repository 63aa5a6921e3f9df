/*
 * Holds references for a reduced row layout: group head, user name, content, time and divider. It
 * has no status, selector or attachment views. The fields are package-private and are assigned
 * from outside the class.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;

class ChatSessionContentFragment$SessionAdapter$ViewHolder1 {
    ChatGroupHeadView groupHeadView;
    TextView userName;
    TextView content;
    TextView time;
    View divider;
    private ChatSessionContentFragment$SessionAdapter adapter;
    private ChatSessionContentFragment$SessionAdapter$ViewHolder1(ChatSessionContentFragment$SessionAdapter adapter) {
    }

    /**
     * The byte is ignored, and the adapter argument is not kept, so the adapter field stays null.
     */
    ChatSessionContentFragment$SessionAdapter$ViewHolder1(ChatSessionContentFragment$SessionAdapter adapter, byte b) {
        this(adapter);
    }
}
