/*
 * Wrapper around one room-info request node. Status 5 counts the query as done and then calls
 * refreshComplete, status 3 calls refreshComplete without changing the count, and other statuses
 * are ignored.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class AllGroupFragment$7 extends IqNodeMessage {
    private AllGroupFragment fragment;

    AllGroupFragment$7(AllGroupFragment allGroupFragment, Iq node, ResponseActionHandler handler) {
        super(node, handler);
        this.fragment = allGroupFragment;
    }

    @Override
    public void onStatusChanged(int newStatus) {
        switch (newStatus) {
            case 3:
                // Uses break rather than return so status 3 still reaches refreshComplete below.
                break;
            case 5:
                this.fragment.pendingRequests.decrementAndGet();
                break;
            default:
                return;
        }
        this.fragment.refreshComplete();
    }
}
