/*
 * Positive-button listener of the save confirmation dialog. It shows the progress bar, sends the
 * prepared request, and then disables the save row and label, so they stay untappable until a
 * status or error runnable re-enables them.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;

class ChatSettingFragment$12 implements View.OnClickListener {
    private ChatSettingFragment fragment;
    private IqNodeMessage saveMessage;

    ChatSettingFragment$12(ChatSettingFragment parent, IqNodeMessage iqNodeMessage) {
        this.fragment = parent;
        this.saveMessage = iqNodeMessage;
    }

    public void onClick(View v) {
        this.fragment.showProgressBar();
        this.saveMessage.send();
        this.fragment.mGroupSaveLayout.setEnabled(false);
        this.fragment.mGroupSaveTextView.setEnabled(false);
    }
}
