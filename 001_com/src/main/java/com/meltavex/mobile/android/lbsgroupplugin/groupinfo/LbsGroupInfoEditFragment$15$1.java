/*
 * Database job sent after a successful profile save. It writes the edited name into room_name of
 * the Room rows whose groupid equals the fragment's id. Its UI callback does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoEditFragment$15$1 extends SampleDBUIRequest {
    private LbsGroupInfoEditFragment$15 owner;

    LbsGroupInfoEditFragment$15$1(LbsGroupInfoEditFragment$15 owner2) {
        owner = owner2;
    }

    @Override
    public void dbOperation() {
        new Update(Room.class).set("room_name = ?", owner.fragment.mGroupName.getText().toString()).where("groupid = ?", Long.valueOf(owner.fragment.id)).execute();
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
