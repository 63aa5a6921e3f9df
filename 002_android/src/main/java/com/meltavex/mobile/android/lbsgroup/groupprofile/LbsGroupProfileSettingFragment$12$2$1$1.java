/*
 * DeleteSession handler for one group room that adds UI feedback on top of the base class's
 * handling. On success it runs the base handling first, then posts $12$2$1$1$1 to the fragment's
 * UI thread. On error it runs the base handling, clears the loading state and toasts the Iq's
 * error message.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$12$2$1$1 extends DeleteSession
{
    final LbsGroupProfileSettingFragment$12$2$1 outer;
    /**
     * The long group id is kept apart from the room id string so the UI follow-up can look up the
     * chat list adapter by its long key.
     */
    final long groupId;
    
    LbsGroupProfileSettingFragment$12$2$1$1(final LbsGroupProfileSettingFragment$12$2$1 outer, final String roomId, final MessageSource source, final String msgId, final long finalGroupId)
    {
        super(roomId, source, msgId);
        this.outer = outer;
        groupId = finalGroupId;
    }
    
    @Override
    public final void onRecvSuccess(final Iq iq)
    {
        super.onRecvSuccess(iq);
        outer.outer.outer.fragment.runOnUiThread(new LbsGroupProfileSettingFragment$12$2$1$1$1(this));
    }
    
    @Override
    public final void onRecvError(final XMPPNode xmppNode)
    {
        // The error node is cast to Iq so that getErrorMsg can be read from it.
        final Iq iq = (Iq)xmppNode;
        super.onRecvError(iq);
        outer.outer.outer.fragment.setLoading(false);
        Methods.showToast(iq.getErrorMsg(), false);
    }
}
