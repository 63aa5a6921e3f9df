/*
 * Claims Presence nodes whose type is exactly "sn_sys" for this action. The check compares from
 * the literal, so a presence with no type is simply not matched instead of throwing.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

public class GroupSysMessageAction extends Action {

    public GroupSysMessageAction() {
        super(Presence.class);
    }

    @Override
    public boolean checkActionType(XMPPNode xmppNode) {

        return isSysPresence((Presence) xmppNode);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
    }

    private static boolean isSysPresence(Presence presence) {
        return "sn_sys".equals(presence.type);
    }

    private static void handleSysMessage() {
    }
}
