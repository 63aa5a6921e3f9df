/*
 * Database request that reads the group's Room on the database side to capture its maxMsgId. It
 * then shows, on the UI thread, the confirmation dialog whose confirm button starts the delete.
 * Because the read finishes before the dialog appears, maxMsgId is already set when $12$2$1 uses
 * it.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupProfileSettingFragment$12$2 extends SampleDBUIRequest
{
    final LbsGroupProfileSettingFragment$12 outer;

    LbsGroupProfileSettingFragment$12$2(final LbsGroupProfileSettingFragment$12 outer)
    {
        this.outer = outer;
    }
    
    public void dbOperation()
    {
        final Room room = Room.getRoom(String.valueOf(outer.fragment.groupInfo.groupId), null);
        outer.fragment.maxMsgId = room.maxMsgId;
    }
    
    public void onDbOperationFinishInUI()
    {
        new RenrenConceptDialog.Builder(outer.fragment.activity).setMessage(R.string.del_group_chat_history_leave_tip).setPositiveButton(R.string.chatset_delete_confirm, new LbsGroupProfileSettingFragment$12$2$1(this)).setCanceledOnTouchOutside(true).create(R.style.dialog).show();
    }
}
