package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;

/**
 * 在主线程显示解析好的陪玩横幅
 */
class ChatContentFragment$37$1 implements Runnable {
    private ChatContentFragment$37 response;
    private ChatBanner chatBanner;

    ChatContentFragment$37$1(ChatContentFragment$37 response, ChatBanner chatBanner) {
        this.response = response;
        this.chatBanner = chatBanner;
    }

    @Override
    public void run() {
        this.response.fragment.showBanner(this.chatBanner);
    }
}
