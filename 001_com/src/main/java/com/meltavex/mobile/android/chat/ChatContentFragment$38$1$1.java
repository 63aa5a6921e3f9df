/*
 * Runnable that calls refreshViews on the fragment reached through its parent response handler's
 * outer reference.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$38$1$1 implements Runnable {
    private ChatContentFragment$38$1 parent;
    ChatContentFragment$38$1$1(ChatContentFragment$38$1 chatContentFragment$38$1) {
        this.parent = chatContentFragment$38$1;
    }
    public void run() {
        this.parent.outer.fragment.refreshViews();
    }
}
