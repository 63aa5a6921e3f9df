/*
 * Routes UI messages for the chat fragment by code. Code 1 refreshes messages through a static
 * helper, code 2 shows the input bar unconditionally, and code 3 shows it only when
 * shouldShowBottomLayout passes.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChatContentFragment$1 extends Handler {
    private ChatContentFragment fragment;
    ChatContentFragment$1(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 2 and 3 come from the keyboard callback in ChatContentFragment$20. Any other code
        // is ignored.
        switch (message.what) {
            case 1:
                ChatContentFragment.handleUpdateMessage(this.fragment);
                return;
            case 2:
                this.fragment.inputLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                if (fragment.shouldShowBottomLayout()) {
                    this.fragment.inputLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
