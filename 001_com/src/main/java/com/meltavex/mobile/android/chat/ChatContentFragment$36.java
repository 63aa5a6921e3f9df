package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 点击底部提示条：取消定时收起，立即收起
 */
class ChatContentFragment$36 implements View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$36(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onClick(View view) {
        RenrenApplication.getApplicationHandler().removeCallbacks(this.fragment.hideBannerRunnable);
        this.fragment.hideBannerRunnable.run();
    }
}
