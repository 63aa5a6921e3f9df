/*
 * Runs on the fragment's handler when room creation answers with an error node: it hides the
 * progress bar and shows that node's error message as a toast, passing true to showToast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$63$2 implements Runnable {
    private Iq node;
    private ChatContentFragment$63 roomAction;

    ChatContentFragment$63$2(ChatContentFragment$63 chatContentFragment$63, Iq iq) {
        this.roomAction = chatContentFragment$63;
        this.node = iq;
    }

    @Override
    public void run() {
        ChatContentFragment chatContentFragment = this.roomAction.chatFragment;
        chatContentFragment.dismissProgressBar();
        Methods.showToast(this.node.getErrorMsg(), true);
    }
}
