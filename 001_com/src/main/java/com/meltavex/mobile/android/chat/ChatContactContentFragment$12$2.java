/*
 * Runs on the fragment's handler when room creation returns an error node. It undoes the room
 * attempt, hides progress, re-enables the confirm button and toasts the server's error text.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatContactContentFragment$12$2 implements Runnable {

    private Iq node;

    private ChatContactContentFragment$12 action;

    ChatContactContentFragment$12$2(ChatContactContentFragment$12 chatContactContentFragment$12, Iq iq) {
        this.action = chatContactContentFragment$12;
        this.node = iq;
    }

    @Override
    public void run() {
        Methods.logInfo(null, "dev", "onReceiveErrorNode create room");
        // For actionType 3 the click handler added the fragment's own contact to both lists, so it
        // is removed from both here.
        if (this.action.fragment.actionType == 3) {
            this.action.fragment.selectedIds.remove(Long.valueOf(Long.parseLong(this.action.fragment.contact.userId)));
            this.action.fragment.removeContact(this.action.fragment.selectedContacts, this.action.fragment.contact.userId);
        }
        this.action.fragment.dismissProgressBar();
        this.action.fragment.confirmButton.setClickable(true);
        Methods.showToast(this.node.getErrorMsg(), true);
    }
}
