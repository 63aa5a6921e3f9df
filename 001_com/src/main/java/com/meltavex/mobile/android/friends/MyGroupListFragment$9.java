package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * Handles one room info reply.
 */
class MyGroupListFragment$9 extends QueryRoomInfo {
    private MyGroupListFragment outer;

    MyGroupListFragment$9(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        // After the base class parses the reply, the room it stored is merged into dataHolder
        // and a redraw is posted. Errors are left to the base class.
        this.outer.dataHolder.updateRoomInfo(this.room.roomId, this.room);
        this.outer.refreshHandler.obtainMessage().sendToTarget();
    }
}
