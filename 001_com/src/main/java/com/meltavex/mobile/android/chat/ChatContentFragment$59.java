/*
 * Click listener with an empty onClick, so clicks on a view it is attached to have no effect here.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$59 implements View.OnClickListener {

    private ChatContentFragment chatFragment;

    ChatContentFragment$59(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
