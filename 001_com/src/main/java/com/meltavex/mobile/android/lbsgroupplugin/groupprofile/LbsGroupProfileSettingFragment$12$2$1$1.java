/*
 * DeleteSession handler for the server-side history delete started in $12$2$1. It carries the
 * group id so that the success runnable can find the history-cleared listener. For a processed
 * node it runs the base handling first and then posts $12$2$1$1$1 to the UI thread. For an error
 * node it runs the base error handling, hides progress and shows the node's own error message as a
 * toast.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$12$2$1$1 extends DeleteSession {
    final LbsGroupProfileSettingFragment$12$2$1 outer;
    final long groupId;

    LbsGroupProfileSettingFragment$12$2$1$1(LbsGroupProfileSettingFragment$12$2$1 listener, String roomId, MessageSource source, String maxMsgId, long groupId) {
        super(roomId, source, maxMsgId);
        this.outer = listener;
        this.groupId = groupId;
    }

    private void onRecvErrorIq(Iq iq) {
        super.onRecvErrorNode(iq);
        this.outer.outer.outer.fragment.setProgressVisible(false);
        Methods.showToast(iq.getErrorMsg(), false);
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        outer.outer.outer.fragment.runOnUiThread(new LbsGroupProfileSettingFragment$12$2$1$1$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        Iq iq = node;
        super.onRecvErrorNode(iq);
        this.outer.outer.outer.fragment.setProgressVisible(false);
        Methods.showToast(iq.getErrorMsg(), false);
    }
}
