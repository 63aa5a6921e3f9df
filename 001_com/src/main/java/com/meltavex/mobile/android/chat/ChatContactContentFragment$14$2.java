/*
 * Runs on the fragment's handler when the invite returns an error node. It hides progress, makes
 * the confirm button clickable again for a retry, and toasts the server's error message; the
 * selection is left as it was.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatContactContentFragment$14$2 implements Runnable {

    private Iq node;

    private ChatContactContentFragment$14 action;

    ChatContactContentFragment$14$2(ChatContactContentFragment$14 chatContactContentFragment$14, Iq iq) {
        this.action = chatContactContentFragment$14;
        this.node = iq;
    }

    @Override
    public void run() {
        Methods.logInfo(null, "dev", "onReceiveErrorNode invite room");
        this.action.fragment.dismissProgressBar();
        this.action.fragment.confirmButton.setClickable(true);
        Methods.showToast(this.node.getErrorMsg(), true);
    }
}
