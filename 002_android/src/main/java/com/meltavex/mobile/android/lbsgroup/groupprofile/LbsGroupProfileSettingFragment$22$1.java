/*
 * Database step that runs after the server accepts a quit. It removes the group locally through
 * LbsGroupDao.leaveGroup. Then, on the UI thread, it shows a success toast, sends broadcasts and
 * finishes the hosting activity.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$22$1 extends SampleDBUIRequest
{
    private LbsGroupProfileSettingFragment$22 outer;
    
    LbsGroupProfileSettingFragment$22$1(LbsGroupProfileSettingFragment$22 outer)
    {
        this.outer = outer;
    }
    
    public void dbOperation()
    {
        LbsGroupDao.leaveGroup(String.valueOf(this.outer.fragment.groupInfo.groupId));
    }
    
    public void onDbOperationFinishInUI()
    {
        Methods.showToast(outer.fragment.activity, R.string.lbs_group_quit_success, false);
        // The delete-group action is broadcast before the refresh action. The refresh action also
        // reaches this fragment's own receiver, which acts only on intents carrying the
        // transfer-success extra.
        outer.fragment.getBaseActivity().sendBroadcast(new Intent("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action"));
        outer.fragment.getBaseActivity().sendBroadcast(new Intent("LbsGroupProfileFragment_refresh_action_tag"));
        // The chat screen is told to finish itself only when this screen was opened from a chat.
        if (outer.fragment.fromChat) {
            outer.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        outer.fragment.getBaseActivity().finish();
    }
}
