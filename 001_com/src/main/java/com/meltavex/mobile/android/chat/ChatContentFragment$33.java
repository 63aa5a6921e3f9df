package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * 移出屏幕的消息条目放掉它们的图片和动画
 */
class ChatContentFragment$33 implements AbsListView.RecyclerListener {
    private ChatContentFragment fragment;

    ChatContentFragment$33(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        ChatContentFragment.recycleViews(view);
    }
}
