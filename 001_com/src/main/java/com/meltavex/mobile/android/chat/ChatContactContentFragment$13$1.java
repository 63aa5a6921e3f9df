/*
 * Runs on the fragment's handler when the ChatContactContentFragment$13 request reaches status 3
 * or 5. It rolls back like the room error path but toasts a fixed string resource instead of a
 * server message.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class ChatContactContentFragment$13$1 implements Runnable {

    private ChatContactContentFragment$13 action;

    ChatContactContentFragment$13$1(ChatContactContentFragment$13 chatContactContentFragment$13) {
        this.action = chatContactContentFragment$13;
    }

    @Override
    public void run() {
        // For actionType 3 this removes the fragment's own contact, which the click handler put
        // into both lists before creating the room.
        if (this.action.fragment.actionType == 3) {
            this.action.fragment.selectedIds.remove(Long.valueOf(Long.parseLong(this.action.fragment.contact.userId)));
            this.action.fragment.removeContact(this.action.fragment.selectedContacts, this.action.fragment.contact.userId);
        }
        this.action.fragment.dismissProgressBar();
        this.action.fragment.confirmButton.setClickable(true);
        Methods.showToast(RenrenApplication.getContext(), R.string.chat_contact_fragment_5, true);
    }
}
