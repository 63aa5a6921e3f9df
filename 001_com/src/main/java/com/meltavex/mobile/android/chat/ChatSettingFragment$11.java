package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * Wraps the save-to-common-groups request node together with its response handler and watches the
 * send status. Statuses 3 and 5 queue the reset runnable on the fragment's UI thread, and every
 * other status is ignored here.
 */
class ChatSettingFragment$11 extends IqNodeMessage {
    final ChatSettingFragment fragment;

    ChatSettingFragment$11(ChatSettingFragment fragment, Iq iq, ResponseActionHandler handler) {
        super(iq, handler);
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(int status) {
        // Statuses 3 and 5 share a single branch; no other value reaches the UI from this method.
        switch (status) {
            case 3:
            case 5:
                this.fragment.runOnUiThread(new ChatSettingFragment$11$1(this));
                return;
            default:
                return;
        }
    }
}
