/*
 * Reply handler for a quit-room request. After the base class handles the reply, success posts a
 * runnable that hides the progress bar. An error posts one that also toasts the error text. Both
 * go through the application handler, so the UI work runs outside the reply callback.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QuitRoom;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class AllGroupFragment$8 extends QuitRoom {
    final AllGroupFragment fragment;

    AllGroupFragment$8(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    private void onRecvErrorIq(Iq node) {
        super.onRecvErrorNode(node);
        RenrenApplication.getApplicationHandler().post(new AllGroupFragment$8$2(this, node));
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        RenrenApplication.getApplicationHandler().post(new AllGroupFragment$8$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        Iq iq = node;
        super.onRecvErrorNode(iq);
        // The node is kept by the runnable so its error message is read when the runnable runs.
        RenrenApplication.getApplicationHandler().post(new AllGroupFragment$8$2(this, iq));
    }
}
