/*
 * Room info query handler. A normal reply is only passed to the base class, with no UI work here.
 * An error reply goes to the base class and then its message toast is posted to the application
 * handler.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$5 extends QueryRoomInfo {
    private ChatSettingFragment fragment;

    ChatSettingFragment$5(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$5$1(this, node));
    }
}
