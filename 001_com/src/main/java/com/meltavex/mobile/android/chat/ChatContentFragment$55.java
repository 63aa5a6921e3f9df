/*
 * Runnable that sets the title view to mUserName, skipping the update while titleText is null.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$55 implements Runnable {

    private ChatContentFragment chatFragment;

    ChatContentFragment$55(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        if (chatFragment.titleText != null) {
            chatFragment.titleText.setText(chatFragment.mUserName);
        }
    }
}
