/*
 * Confirm-button listener of the leave-history dialog; it runs after the $12$2 database read has
 * filled fragment.maxMsgId. If maxMsgId is zero, only local messages are cleared through
 * callClearLocalMessages. Otherwise it shows loading and sends a DeleteSession request for the
 * group room up to maxMsgId. $12$2$1$1 handles the reply and $12$2$1$2 handles the send status.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class LbsGroupProfileSettingFragment$12$2$1 implements View.OnClickListener
{
    final LbsGroupProfileSettingFragment$12$2 outer;

    LbsGroupProfileSettingFragment$12$2$1(final LbsGroupProfileSettingFragment$12$2 outer)
    {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final View v)
    {
        final long groupId = outer.outer.fragment.groupInfo.groupId;
        // maxMsgId is a boxed Long set by the preceding database read; longValue() needs it to be
        // non-null.
        if (outer.outer.fragment.maxMsgId.longValue() == 0L)
        {
            LbsGroupProfileSettingFragment.callClearLocalMessages(outer.outer.fragment, groupId);
        }
        else
        {
            outer.outer.fragment.setLoading(true);
            LbsGroupProfileSettingFragment$12$2$1$1 handler = new LbsGroupProfileSettingFragment$12$2$1$1(this,
                    String.valueOf(outer.outer.fragment.groupInfo.groupId), MessageSource.GROUP,
                    String.valueOf(outer.outer.fragment.maxMsgId), groupId);
            new LbsGroupProfileSettingFragment$12$2$1$2(this,
                    DeleteSession.createRequest(String.valueOf(outer.outer.fragment.groupInfo.groupId), MessageSource.GROUP,
                    String.valueOf(outer.outer.fragment.maxMsgId)), handler).send();
        }
    }
}
