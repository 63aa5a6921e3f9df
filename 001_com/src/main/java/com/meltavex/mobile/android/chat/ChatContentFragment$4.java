/*
 * Runnable that smooth-scrolls the fragment's chat list to its first item, skipping the scroll
 * when that item is already first visible.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$4 implements Runnable {
    private ChatContentFragment fragment;

    ChatContentFragment$4(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    public void run() {
        if (this.fragment.chatListView.getFirstVisiblePosition() > 0) {
            this.fragment.chatListView.smoothScrollToPosition(0);
        }
    }
}
