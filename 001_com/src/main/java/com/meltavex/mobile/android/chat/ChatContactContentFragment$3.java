/*
 * Database request that counts the current user's joined groups and the stored discussion rooms,
 * then writes the two numbers into the fragment's footer and header labels. dbOperation does the
 * counting and returns the numbers as a Pair. onDbOperationFinishInUI formats the first value into
 * the footer text and the second into the header text.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;
import android.widget.TextView;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

class ChatContactContentFragment$3 extends DBInUiRequest {
    private ChatContactContentFragment fragment;

    @Override
    public Object dbOperation(Object arg) {
        int i;
        // Groups are looked up by the user id turned into a string; a null list counts as zero.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        if (allJoinedGroup == null) {
            i = 0;
        } else {
            i = allJoinedGroup.size();
        }
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        // For example, 2 joined groups and no stored discussion rooms give Pair(2, 0): the footer
        // is formatted with 2 and the header with 0.
        return new Pair<>(Integer.valueOf(i), Integer.valueOf(discussionRoom != null ? discussionRoom.size() : 0));
    }

    ChatContactContentFragment$3(ChatContactContentFragment chatContactContentFragment, Object arg) {
        // The arg passed to the constructor is dropped and null goes to the superclass, so neither
        // dbOperation nor the UI callback uses it.
        super(null);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        // result is the pair built in dbOperation.
        Pair pair = (Pair) result;
        ((TextView) this.fragment.footerView.findViewById(2131301814)).setText(this.fragment.getResources().getString(2131756048, pair.first));
        ((TextView) this.fragment.headerView.findViewById(2131301811)).setText(this.fragment.getResources().getString(2131755838, pair.second));
    }

    private static Pair<Integer, Integer> queryGroupCounts() {
        int i;
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        if (allJoinedGroup == null) {
            i = 0;
        } else {
            i = allJoinedGroup.size();
        }
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        return new Pair<>(Integer.valueOf(i), Integer.valueOf(discussionRoom != null ? discussionRoom.size() : 0));
    }

    private void showGroupCounts(Pair<Integer, Integer> pair) {
        ((TextView) this.fragment.footerView.findViewById(2131301814)).setText(this.fragment.getResources().getString(2131756048, pair.first));
        ((TextView) this.fragment.headerView.findViewById(2131301811)).setText(this.fragment.getResources().getString(2131755838, pair.second));
    }
}
