/*
 * Runnable posted for kick-request statuses 3 and 5: it hides the progress bar and shows a fixed
 * resource toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$GroupMembersAdapter$2$2$1 implements Runnable {
    private ChatSettingFragment$GroupMembersAdapter$2$2 owner;

    ChatSettingFragment$GroupMembersAdapter$2$2$1(ChatSettingFragment$GroupMembersAdapter$2$2 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.owner.adapter.fragment.dismissProgressBar();
        Methods.showToast(2131755832, false);
    }
}
