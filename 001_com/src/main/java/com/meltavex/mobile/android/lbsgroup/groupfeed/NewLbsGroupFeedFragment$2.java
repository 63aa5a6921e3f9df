/*
 * Database request sent from readGroupArguments when the arguments carried no room. It looks the
 * room up by the fragment's group id and stores it in the fragment's room field; the UI step does
 * nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class NewLbsGroupFeedFragment$2 extends SampleDBUIRequest {
    private NewLbsGroupFeedFragment fragment;
    NewLbsGroupFeedFragment$2(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dbOperation() {
        this.fragment.room = Room.getRoom(String.valueOf(this.fragment.groupInfo.groupId), null);
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
