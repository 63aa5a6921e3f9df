/*
 * Click listener with an empty onClick, so any view it is attached to does nothing on click.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$10 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$10(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
