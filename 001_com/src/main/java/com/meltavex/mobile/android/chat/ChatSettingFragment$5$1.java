/*
 * Runnable posted for an error reply to the room info query; it only shows the error message from
 * the reply node as a toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$5$1 implements Runnable {
    private ChatSettingFragment$5 owner;
    private Iq node;

    ChatSettingFragment$5$1(ChatSettingFragment$5 handler, Iq iq) {
        this.owner = handler;
        this.node = iq;
    }

    public void run() {
        Methods.showToast(this.node.getErrorMsg(), false);
    }
}
