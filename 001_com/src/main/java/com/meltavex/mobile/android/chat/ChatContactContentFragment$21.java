/*
 * Runnable that shows the fragment's error view with a fixed pair of resource ids.
 */
package com.meltavex.mobile.android.chat;

class ChatContactContentFragment$21 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$21(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.errorView.show(2131231322, 2131756336);
    }
}
