package com.meltavex.mobile.android.chat;

/**
 * 回到顶部的第一步结束后停住还在进行的平滑滚动，由下一步接着滚到第一条
 */
class ChatContentFragment$3 implements Runnable {
    private ChatContentFragment fragment;

    ChatContentFragment$3(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    public void run() {
        this.fragment.chatListView.smoothScrollBy(0, 0);
    }
}
