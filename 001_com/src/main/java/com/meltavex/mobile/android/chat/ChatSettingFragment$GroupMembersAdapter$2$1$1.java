/*
 * Runnable posted after a successful kick reply; it only hides the progress bar.
 */
package com.meltavex.mobile.android.chat;

class ChatSettingFragment$GroupMembersAdapter$2$1$1 implements Runnable {
    private ChatSettingFragment$GroupMembersAdapter$2$1 owner;

    ChatSettingFragment$GroupMembersAdapter$2$1$1(ChatSettingFragment$GroupMembersAdapter$2$1 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.owner.adapter.fragment.dismissProgressBar();
    }
}
