/*
 * Looks up the chat Room whose id is the group id as a string and stores it in currentRoom. The
 * chat branch of the join button reads currentRoom.roomId.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;

class LbsGroupInfoFragment$4 extends NoArgDBRequest {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$4(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void dbOperation() {
        this.fragment.currentRoom = Room.getRoom(String.valueOf(this.fragment.groupInfo.groupId), null);
    }
}
