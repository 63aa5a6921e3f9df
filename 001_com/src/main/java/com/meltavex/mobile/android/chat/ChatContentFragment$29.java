package com.meltavex.mobile.android.chat;

/**
 * 回到聊天页一秒后(列表已经布局好)停在最新的一条消息
 */
class ChatContentFragment$29 implements Runnable {
    private ChatContentFragment fragment;

    ChatContentFragment$29(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void run() {
        if (!this.fragment.isAdded() || this.fragment.chatListView == null || this.fragment.chatAdapter == null) {
            return;
        }
        this.fragment.chatListView.setSelection(this.fragment.chatAdapter.getCount());
    }
}
