package com.meltavex.mobile.android.chat;

/**
 * 列表里的动画回调：文件准备好后确认发送；打开礼物时在动画层播放它的APNG动画
 */
class ChatContentFragment$31 implements ChatListAdapter$IApngAni {
    private ChatContentFragment fragment;

    ChatContentFragment$31(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onPathReady(String path) {
        ChatContentFragment.callShowSendConfirmDialog(this.fragment, path, "");
    }

    @Override
    public void playGiftAnimation(String actUrl) {
        ChatContentFragment.callLoadApngAnim(this.fragment, this.fragment.apngPreview, this.fragment.apngProgress, actUrl);
    }
}
