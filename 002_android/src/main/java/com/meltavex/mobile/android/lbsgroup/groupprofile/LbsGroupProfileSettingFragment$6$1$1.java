/*
 * Database step that runs after the server accepts dismissal of the group. It removes the group
 * locally, then on the UI thread clears loading and shows the dismiss-success toast. It then
 * broadcasts the delete-group action, adds the chat finish action when opened from a chat, and
 * finally finishes the activity.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$6$1$1 extends SampleDBUIRequest
{
    private LbsGroupProfileSettingFragment$6$1 outer;
    
    LbsGroupProfileSettingFragment$6$1$1(LbsGroupProfileSettingFragment$6$1 outer)
    {
        this.outer = outer;
    }
    
    public void dbOperation()
    {
        LbsGroupDao.leaveGroup(String.valueOf(this.outer.outer.fragment.groupInfo.groupId));
    }
    
    public void onDbOperationFinishInUI()
    {
        outer.outer.fragment.setLoading(false);
        Methods.showToast(outer.outer.fragment.activity, R.string.lbs_group_dismiss_success, false);
        // Unlike the quit path in $22$1, no refresh broadcast is sent after the delete-group
        // action.
        outer.outer.fragment.activity.sendBroadcast(new Intent("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action"));
        if (outer.outer.fragment.fromChat) {
            outer.outer.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        outer.outer.fragment.activity.finish();
    }
}
