/*
 * UI-thread runnable for an error reply to the save request: it hides the progress bar, re-enables
 * the save row and label that the confirm click disabled, and toasts the error message carried by
 * the reply node.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$10$2 implements Runnable {
    private ChatSettingFragment$10 owner;
    private Iq node;

    ChatSettingFragment$10$2(ChatSettingFragment$10 handler, Iq iq) {
        this.owner = handler;
        this.node = iq;
    }

    public void run() {
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.mGroupSaveLayout.setEnabled(true);
        this.owner.fragment.mGroupSaveTextView.setEnabled(true);
        Toast.makeText(this.owner.fragment.activity, this.node.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
