/*
 * Click listener that holds two strings captured at creation and passes them, in the same order,
 * to the fragment's handleClick when the view is tapped.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$14 implements View.OnClickListener {
    private java.lang.String firstArg;
    private java.lang.String secondArg;
    private ChatContentFragment fragment;
    ChatContentFragment$14(ChatContentFragment chatContentFragment, java.lang.String firstArg, java.lang.String secondArg) {
        this.fragment = chatContentFragment;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleClick(this.firstArg, this.secondArg);
    }
}
