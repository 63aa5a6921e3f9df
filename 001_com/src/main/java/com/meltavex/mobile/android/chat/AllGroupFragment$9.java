/*
 * Wrapper around the quit-room request node. On status 3 or 5 it posts, through the application
 * handler, a runnable that hides the progress bar and reports a network error; other statuses are
 * ignored.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class AllGroupFragment$9 extends IqNodeMessage {
    final AllGroupFragment fragment;

    AllGroupFragment$9(AllGroupFragment fragment, Iq node, ResponseActionHandler handler) {
        super(node, handler);
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(int newStatus) {
        switch (newStatus) {
            case 3:
            case 5:
                RenrenApplication.getApplicationHandler().post(new AllGroupFragment$9$1(this));
                return;
            default:
                return;
        }
    }
}
