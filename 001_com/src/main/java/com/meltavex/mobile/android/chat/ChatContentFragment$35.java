package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * 收起底部的提示条
 */
class ChatContentFragment$35 implements Runnable {
    private ChatContentFragment fragment;

    ChatContentFragment$35(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void run() {
        if (this.fragment.bottomTipLayout != null) {
            this.fragment.bottomTipLayout.setVisibility(View.GONE);
        }
    }
}
