/*
 * Database request used when the feed page is opened without a room. The lookup finds the room by
 * the builder's group id and stores it on the builder, then the feed fragment is started from the
 * builder's bundle.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

final class NewLbsGroupFeedFragment$1 extends SampleDBUIRequest {
    private LbsGroupFeedFragment.ParamsBuilder builder;
    private Context context;

    NewLbsGroupFeedFragment$1(LbsGroupFeedFragment.ParamsBuilder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public final void dbOperation() {
        Room room = Room.getRoom(String.valueOf(this.builder.groupId), null);
        this.builder.currentRoom = room;
    }

    @Override
    public final void onDbOperationFinishInUI() {
        // The bundle is built only after dbOperation has set currentRoom, so the started fragment
        // receives the room through its arguments.
        Bundle bundle = this.builder.toBundle();
        TerminalIAcitvity.startFragment(this.context, NewLbsGroupFeedFragment.class, bundle, null);
    }
}
