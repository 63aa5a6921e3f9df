/*
 * Database request run after the server accepts a leave. dbOperation removes the group locally
 * through LbsGroupDao.leaveGroup. The UI step shows a toast, broadcasts the delete-group and
 * refresh actions, finishes the chat screen when the page was opened from chat, and finishes the
 * activity.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$22$1 extends SampleDBUIRequest {
    private LbsGroupProfileSettingFragment$22 outer;

    LbsGroupProfileSettingFragment$22$1(LbsGroupProfileSettingFragment$22 response) {
        this.outer = response;
    }

    @Override
    public void dbOperation() {
        LbsGroupDao.leaveGroup(String.valueOf(outer.fragment.groupInfo.groupId));
    }

    @Override
    public void onDbOperationFinishInUI() {
        Methods.showToast(this.outer.fragment.activity, 2131756034, false);
        outer.fragment.getActivity().sendBroadcast(new Intent("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action"));
        // This refresh broadcast also reaches the fragment's own refreshReceiver. $1 acts on it
        // only for a transfer extra with userType 1, and $22 has already set userType to 4, so $1
        // does nothing here.
        outer.fragment.getActivity().sendBroadcast(new Intent("LbsGroupProfileFragment_refresh_action_tag"));
        if (this.outer.fragment.fromChat) {
            this.outer.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }

        this.outer.fragment.getActivity().finish();
    }
}
