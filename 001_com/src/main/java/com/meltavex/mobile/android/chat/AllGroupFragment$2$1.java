/*
 * Database request for the stored discussion rooms. Its result reaches onDbOperationFinishInUI,
 * which forwards it unchanged to the fragment's main handler as message 0 with arg1 set to 1.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;

class AllGroupFragment$2$1 extends DBInUiRequest {
    private AllGroupFragment$2 parentHandler;

    AllGroupFragment$2$1(AllGroupFragment$2 parentHandler) {
        // No argument object is passed, and dbOperation does not read its arg.
        super(null);
        this.parentHandler = parentHandler;
    }

    private static List<Room> queryDiscussionRooms() {
        return GroupDao.getDiscussionRoom();
    }

    private void sendRooms(List<Room> rooms) {
        Message msg = this.parentHandler.fragment.mMainHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 1;
        msg.obj = rooms;
        this.parentHandler.fragment.mMainHandler.sendMessage(msg);
    }

    @Override
    public Object dbOperation(Object arg) {
        return GroupDao.getDiscussionRoom();
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        List rooms = (List) result;
        Message msg = this.parentHandler.fragment.mMainHandler.obtainMessage();
        msg.what = 0;
        // arg1 1 marks the list as read from the local database, which lets the main handler
        // switch an empty list to refresh status.
        msg.arg1 = 1;
        msg.obj = rooms;
        this.parentHandler.fragment.mMainHandler.sendMessage(msg);
    }
}
