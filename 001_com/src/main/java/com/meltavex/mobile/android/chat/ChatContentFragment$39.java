/*
 * Click listener whose constructor keeps no reference and whose onClick does nothing.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$39 implements View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$39(ChatContentFragment chatContentFragment) {
    }

    public void onClick(View view) {
    }
}
