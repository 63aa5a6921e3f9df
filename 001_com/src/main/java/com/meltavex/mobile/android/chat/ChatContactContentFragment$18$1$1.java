/*
 * Database request that counts the locally stored discussion rooms and writes the count into the
 * create-discussion line of the fragment's header view. dbOperation runs the query and returns the
 * count as an Integer. onDbOperationFinishInUI then formats that count into
 * R.string.chat_fragment_3 and sets it on the header text.
 */
package com.meltavex.mobile.android.chat;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;

class ChatContactContentFragment$18$1$1 extends DBInUiRequest {
    private ChatContactContentFragment$18$1 parent;

    /**
     * The arg parameter is not stored; null is passed to the super constructor instead.
     */
    ChatContactContentFragment$18$1$1(ChatContactContentFragment$18$1 chatContactContentFragment$18$12, Object arg) {
        super(null);
        this.parent = chatContactContentFragment$18$12;
    }

    private static Integer countDiscussionRooms() {
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        // A null room list counts as 0, so the header always receives a number.
        return discussionRoom == null ? Integer.valueOf(0) : Integer.valueOf(discussionRoom.size());
    }

    private void showDiscussionCount(Integer count) {
        ((TextView) this.parent.parent.fragment.headerView.findViewById(R.id.contact_create_discussion_count)).setText(RenrenApplication.getContext().getResources().getString(R.string.chat_fragment_3, new Object[]{count}));
    }

    @Override
    public Object dbOperation(Object arg) {
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        return discussionRoom == null ? Integer.valueOf(0) : Integer.valueOf(discussionRoom.size());
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        // The result is the Integer from dbOperation and fills the format string's placeholder;
        // for example, 4 stored rooms yields chat_fragment_3 formatted with 4.
        Integer count = (Integer) result;
        ((TextView) this.parent.parent.fragment.headerView.findViewById(R.id.contact_create_discussion_count)).setText(RenrenApplication.getContext().getResources().getString(R.string.chat_fragment_3, new Object[]{count}));
    }
}
