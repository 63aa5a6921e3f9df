/*
 * Progress handler for loading a public account page. Only onFailed acts, re-enabling the clicked
 * view; show and dismiss do nothing.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatListAdapter$6$1 implements PublicServiceSettingFragment$IProgressHandler {
    private ChatListAdapter$6 outer;
    private View view;

    ChatListAdapter$6$1(ChatListAdapter$6 listener, View view) {
        this.view = view;
    }

    @Override
    public final void dismissProgressBar() {
    }

    @Override
    public final void onFailed() {
        this.view.setEnabled(true);
    }

    @Override
    public final void showProgressBar() {
    }
}
