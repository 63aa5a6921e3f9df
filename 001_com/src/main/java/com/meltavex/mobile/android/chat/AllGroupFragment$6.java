/*
 * Reply handler for one room-info query. A normal reply and an error reply both count the query as
 * done, by decrementing pendingRequests, and then call refreshComplete. That call ends the refresh
 * once the counter reaches 0.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class AllGroupFragment$6 extends QueryRoomInfo {
    private AllGroupFragment fragment;

    AllGroupFragment$6(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    private void onRecvErrorIq(Iq node) {
        super.onRecvErrorNode(node);
        this.fragment.pendingRequests.decrementAndGet();
        this.fragment.refreshComplete();
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        // The decrement has to come before refreshComplete, which acts only when the count is 0.
        this.fragment.pendingRequests.decrementAndGet();
        this.fragment.refreshComplete();
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        this.fragment.pendingRequests.decrementAndGet();
        this.fragment.refreshComplete();
    }
}
