package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * 下载失败：收起加载占位和动画层
 */
class ChatContentFragment$24$2 implements Runnable {
    private ChatContentFragment$24 holder;

    ChatContentFragment$24$2(ChatContentFragment$24 this$1) {
        this.holder = this$1;
    }

    @Override
    public void run() {
        this.holder.placeholderView.setVisibility(View.GONE);
        if (this.holder.fragment.apngOverlay != null) {
            this.holder.fragment.apngOverlay.setVisibility(View.GONE);
        }
    }
}
