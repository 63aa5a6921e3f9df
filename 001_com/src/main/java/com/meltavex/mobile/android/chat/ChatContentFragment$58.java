/*
 * Click listener bound to one chat fragment that forwards each click to a static helper on
 * ChatContentFragment.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$58 implements View.OnClickListener {

    private ChatContentFragment chatFragment;

    ChatContentFragment$58(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onClick(View view) {
        // The click is handled entirely by callShowContactConfirmDialog.
        ChatContentFragment.callShowContactConfirmDialog(chatFragment);
    }

}
