/*
 * Keyboard-size callback that posts UI codes to ChatContentFragment$1. Showing the keyboard sends
 * code 2 only when the input bar is not visible; hiding it always sends code 3.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$20 implements AudioChatChangeByPadLayout$OnSizeChangeCallBack {
    private ChatContentFragment fragment;
    ChatContentFragment$20(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public final void onSoftKeyboardShown() {
        if (this.fragment.inputLayout.getVisibility() != View.VISIBLE) {
            this.fragment.uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onSoftKeyboardHidden() {
        this.fragment.uiHandler.sendEmptyMessage(3);
    }
}
