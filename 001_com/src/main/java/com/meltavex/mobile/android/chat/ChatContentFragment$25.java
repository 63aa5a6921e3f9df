package com.meltavex.mobile.android.chat;

import com.meltavex.newnet.IRequestHost;

/**
 * 下载只在聊天页还挂在界面上时继续
 */
class ChatContentFragment$25 implements IRequestHost {
    private ChatContentFragment fragment;

    ChatContentFragment$25(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public boolean isActive() {
        return this.fragment.isAdded() && this.fragment.getActivity() != null;
    }
}
