package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * 横幅请求失败：收起横幅，下次回到页面时重新请求
 */
class ChatContentFragment$37$2 implements Runnable {
    private ChatContentFragment$37 response;

    ChatContentFragment$37$2(ChatContentFragment$37 response) {
        this.response = response;
    }

    @Override
    public void run() {
        ChatContentFragment fragment = this.response.fragment;
        fragment.bannerLoaded = false;
        if (fragment.bannerLayout != null) {
            fragment.bannerLayout.setVisibility(View.GONE);
        }
        if (fragment.skillPager != null) {
            fragment.skillPager.setVisibility(View.GONE);
        }
    }
}
