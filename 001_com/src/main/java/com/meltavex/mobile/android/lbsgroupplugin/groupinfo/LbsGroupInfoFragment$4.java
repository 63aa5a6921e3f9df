/*
 * Database request that looks up the room whose id is groupId as text. It stores the result in the
 * outer fragment's currentRoom, which the $9 chat click reads.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;

class LbsGroupInfoFragment$4 extends NoArgDBRequest {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$4(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest
    public void dbOperation() {
        this.outerFragment.currentRoom = Room.getRoom(String.valueOf(this.outerFragment.groupInfo.groupId), null);
    }
}
