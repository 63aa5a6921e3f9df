/*
 * Runnable posted after a kick error reply: it hides the progress bar and shows the error message
 * from the reply node as a toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$GroupMembersAdapter$2$1$2 implements Runnable {
    private ChatSettingFragment$GroupMembersAdapter$2$1 owner;
    private Iq node;

    ChatSettingFragment$GroupMembersAdapter$2$1$2(ChatSettingFragment$GroupMembersAdapter$2$1 handler, Iq iq) {
        this.owner = handler;
        this.node = iq;
    }

    public void run() {
        this.owner.owner.adapter.fragment.dismissProgressBar();
        Methods.showToast(this.node.getErrorMsg(), false);
    }
}
