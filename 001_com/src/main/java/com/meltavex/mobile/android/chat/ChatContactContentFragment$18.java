/*
 * Runs off the UI thread as a no-argument database request that makes sure group data exists. When
 * no discussion rooms are stored, it connects if needed and sends a group-list query. When the
 * current user has no joined groups, it asks the fragment to load them. Both checks read the local
 * database, and the second check does not wait for the query's reply.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

class ChatContactContentFragment$18 extends NoArgDBRequest {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$18(ChatContactContentFragment chatContactContentFragment) {
        super();
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void runOperation() {
        int i = 0;
        List<Room> discussionRoom = GroupDao.getDiscussionRoom();
        // A null list from the DAO is treated as zero rooms, so the query is sent in both the null
        // and the empty case.
        int size = discussionRoom == null ? 0 : discussionRoom.size();
        // No discussion groups stored locally: query them from the talk server
        if (size == 0) {
            // When not connected, the talk connection is started first, and the query is built and
            // sent right after.
            if (!ConnectionManager.isConnected()) {
                TalkManager.INSTANCE.startTalkConnection();
            }
            // The reply callback is created first and handed to the request object, which carries
            // the query built by QueryGroupList.
            ChatContactContentFragment$18$1 callback = new ChatContactContentFragment$18$1(this);
            new ChatContactContentFragment$18$2(this, QueryGroupList.buildQuery(), callback).send();
        }
        // This check runs whether or not the query was sent; a null or empty result calls
        // callLoadGroups.
        List<Room> allJoinedGroup = LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
        if ((allJoinedGroup != null ? allJoinedGroup.size() : i) == 0) {
            ChatContactContentFragment.callLoadGroups(this.fragment);
        }
    }
}
