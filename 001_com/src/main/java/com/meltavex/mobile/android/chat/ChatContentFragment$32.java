package com.meltavex.mobile.android.chat;

/**
 * 收到新消息：列表滚到最新的一条
 */
class ChatContentFragment$32 implements ChatListAdapter$OnNewMsgListener {
    private ChatContentFragment fragment;

    ChatContentFragment$32(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onNewMessage() {
        if (this.fragment.chatListView != null && this.fragment.chatAdapter != null) {
            this.fragment.chatListView.setSelection(this.fragment.chatAdapter.getCount());
        }
    }
}
