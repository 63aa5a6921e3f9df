/*
 * Wrapper around the group-list request node. On status 3 or 5 it calls refreshComplete, and it
 * ignores every other status; queryGroupList pairs it with the reply handler and sends it.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class AllGroupFragment$5 extends IqNodeMessage {
    private AllGroupFragment fragment;

    AllGroupFragment$5(AllGroupFragment allGroupFragment, Iq node, ResponseActionHandler handler) {
        super(node, handler);
        this.fragment = allGroupFragment;
    }

    @Override
    public void onStatusChanged(int newStatus) {
        switch (newStatus) {
            case 3:
            case 5:
                this.fragment.refreshComplete();
                return;
            default:
                return;
        }
    }
}
