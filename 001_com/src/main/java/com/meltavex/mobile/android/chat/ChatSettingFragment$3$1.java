/*
 * Runnable that sets the blacklist switch to the fragment's blocked flag, queued after the
 * blacklist check.
 */
package com.meltavex.mobile.android.chat;

class ChatSettingFragment$3$1 implements Runnable {
    private ChatSettingFragment$3 owner;

    ChatSettingFragment$3$1(ChatSettingFragment$3 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.fragment.mAddToBlackListCheckBox.setStatus(this.owner.fragment.blocked);
    }
}
