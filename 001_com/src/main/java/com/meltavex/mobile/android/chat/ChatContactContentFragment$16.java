/*
 * Click listener whose constructor ignores its argument and whose onClick has no body, so a click
 * has no effect.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContactContentFragment$16 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$16(ChatContactContentFragment chatContactContentFragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
