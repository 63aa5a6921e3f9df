/*
 * Click listener for the clear-history item that picks one of two deletion paths from
 * fragment.action. When action is 110 it shows a confirm dialog that clears history through the
 * server call, using the supplied INetResponse. Any other action starts a database request that
 * loads the room's maxMsgId before asking for confirmation.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.net.INetResponse;

class LbsGroupProfileSettingFragment$12 implements View.OnClickListener
{
    final LbsGroupProfileSettingFragment fragment;
    /**
     * Callback passed on to the server clear call in the action-110 path; only $12$1 uses it.
     */
    final INetResponse                   response;
    
    LbsGroupProfileSettingFragment$12(LbsGroupProfileSettingFragment fragment, INetResponse clearResponse)
    {
        this.fragment = fragment;
        response = clearResponse;
    }
    
    @Override
    public void onClick(View view)
    {
        if (fragment.action == 110)
        {
            new RenrenConceptDialog.Builder(fragment.activity).setMessage(R.string.del_lbs_group_chat_history_tip).setPositiveButton(R.string.chatset_delete_confirm, new LbsGroupProfileSettingFragment$12$1(this)).setNegativeButton(R.string.cancel, null).setCanceledOnTouchOutside(true).create(R.style.dialog).show();
        }
        else
        {
            DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$12$2(this));
        }
    }
}
