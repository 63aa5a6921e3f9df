/*
 * Database request run after the server dismisses the group. dbOperation removes the group locally
 * through LbsGroupDao.leaveGroup. The UI step hides the progress still left on from $15$1, shows a
 * toast and broadcasts the delete-group action. It also finishes the chat screen when the page was
 * opened from chat, then finishes the activity. Unlike $22$1, it sends no refresh broadcast.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$6$1$1 extends SampleDBUIRequest {
    private LbsGroupProfileSettingFragment$6$1 outer;

    LbsGroupProfileSettingFragment$6$1$1(LbsGroupProfileSettingFragment$6$1 task) {
        this.outer = task;
    }

    @Override
    public void dbOperation() {
        LbsGroupDao.leaveGroup(String.valueOf(outer.outer.fragment.groupInfo.groupId));
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.outer.outer.fragment.setProgressVisible(false);
        Methods.showToast(this.outer.outer.fragment.activity, 2131756033, false);
        this.outer.outer.fragment.activity.sendBroadcast(new Intent("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action"));
        if (this.outer.outer.fragment.fromChat) {
            this.outer.outer.fragment.activity.sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }

        this.outer.outer.fragment.activity.finish();
    }
}
