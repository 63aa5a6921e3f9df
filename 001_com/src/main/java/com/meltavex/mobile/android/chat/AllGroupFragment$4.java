/*
 * Reply handler for the group-list query. After the base class handles the reply, it reads the
 * stored discussion rooms and sends them to the main handler as message 0 with arg1 0. It also
 * starts one room-info query per room and sets pendingRequests to the room count, so
 * refreshComplete waits for those replies.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class AllGroupFragment$4 extends QueryGroupList {
    private AllGroupFragment fragment;

    AllGroupFragment$4(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        List<Room> rooms = GroupDao.getDiscussionRoom();
        List ret = new ArrayList();
        for (Room room : rooms) {
            ret.add(room);
            this.fragment.queryRoomInfo(room);
        }
        Message msg = this.fragment.mMainHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 0;
        msg.obj = ret;
        this.fragment.mMainHandler.sendMessage(msg);
        // With no rooms the counter is 0, so the refreshComplete call below ends the refresh at
        // once.
        this.fragment.pendingRequests = new AtomicInteger(rooms.size());
        this.fragment.refreshComplete();
    }
}
