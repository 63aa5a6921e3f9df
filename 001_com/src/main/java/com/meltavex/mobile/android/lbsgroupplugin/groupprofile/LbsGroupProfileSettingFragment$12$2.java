/*
 * Database request for the clear-history path when action is not 110. dbOperation reads the
 * group's Room and stores its maxMsgId in the fragment. onDbOperationFinishInUI then shows the
 * confirmation dialog, whose positive button $12$2$1 branches on that value. The read therefore
 * finishes before the dialog can be confirmed.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupProfileSettingFragment$12$2 extends SampleDBUIRequest {
    final LbsGroupProfileSettingFragment$12 outer;

    LbsGroupProfileSettingFragment$12$2(LbsGroupProfileSettingFragment$12 listener) {
        this.outer = listener;
    }

    @Override
    public void dbOperation() {
        Room room = Room.getRoom(String.valueOf(this.outer.fragment.groupInfo.groupId), null);
        this.outer.fragment.maxMsgId = room.maxMsgId;
    }

    @Override
    public void onDbOperationFinishInUI() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.outer.fragment.activity);
        builder.setMessage(2131756090).setPositiveButton(2131757450, new LbsGroupProfileSettingFragment$12$2$1(this)).setCanceledOnTouchOutside(true);
        RenrenConceptDialog dialog = builder.create(2131820766);
        dialog.show();
    }
}
