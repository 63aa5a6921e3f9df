/*
 * Click listener for ChatContentFragment$9 whose onClick ignores the click.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$9$1 implements View.OnClickListener {
    private ChatContentFragment$9 outer;

    ChatContentFragment$9$1(ChatContentFragment$9 o) {
    }

    @Override
    public void onClick(View view) {
    }
}
