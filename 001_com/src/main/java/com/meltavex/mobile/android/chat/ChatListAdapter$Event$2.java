/*
 * Click listener whose onClick does nothing, so a view given it swallows taps without any effect.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatListAdapter$Event$2 implements View.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$2(ChatListAdapter$Event chatListAdapter$Event) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
