/*
 * Size-change callback that hides the selected-items container when the keyboard appears and shows
 * it when the keyboard goes away. Each change is posted as a runnable on the application handler
 * instead of being made inside the callback.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;

class ChatContactContentFragment$7 implements FriendsFrameLayout$OnSizeChangeCallBack {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$7(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public final void onKeyboardShown() {
        RenrenApplication.getApplicationHandler().post(new ChatContactContentFragment$7$2(this));
    }

    @Override
    public final void onKeyboardHidden() {
        RenrenApplication.getApplicationHandler().post(new ChatContactContentFragment$7$1(this));
    }
}
