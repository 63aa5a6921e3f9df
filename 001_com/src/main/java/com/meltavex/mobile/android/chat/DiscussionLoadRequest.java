/*
 * Queries all discussion rooms, then on the UI side turns each room not already listed as a recent
 * session into a searchable FriendItem. For each kept room it also records up to four other
 * members' head URLs in the fragment's discussionMembers, keyed by roomId, which the adapter reads
 * to draw a composite avatar. The new items are appended to memberItems and pushed into
 * friendDataHolder, so they appear through search rather than in the default recent list.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从db中获取讨论组信息,并处理成对应items去显示
 */
class DiscussionLoadRequest extends DBInUiRequest {
    private RecentSessionContentFragment fragment;

    /**
     * preData is not used; the base class always receives null.
     */
    DiscussionLoadRequest(RecentSessionContentFragment fragment, Object preData) {
        super(null);
        this.fragment = fragment;
    }

    /**
     * Builds the same discussion items as onDbOperationFinishInUI, but from a room list passed in
     * directly instead of a database result.
     */
    private void bindRooms(List<Room> rooms) {
        ArrayList<FriendItem> items = new ArrayList<FriendItem>();
        RecentSessionContentFragment.DisGroupMemberItem memberItem;

        if (!rooms.isEmpty()) {
            for (Room room : rooms) {
                if (this.fragment.sessionIds.contains(Long.parseLong(room.groupId))) {
                    continue;
                }
                FriendItem item = new FriendItem();
                item.type = 0;
                item.name = room.roomName;
                item.isDiscussionGroup = (true);
                item.room = (room);
                if (!TextUtils.isEmpty(item.name)) {
                    PinyinUtils.fillPinyin(item, null, null);
                }

                // 收集除自己外最多4个成员的头像
                List<Contact> contacts = room.getContacts();
                memberItem = new RecentSessionContentFragment.DisGroupMemberItem();
                for (Contact contact : contacts) {
                    if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                        memberItem.headUrls.add(contact.headUrl);
                    }
                    if (memberItem.headUrls.size() == 4) {
                        break;
                    }
                }

                this.fragment.discussionMembers.put(room.roomId, memberItem);

                items.add(item);
            }
        }

        if (this.fragment.memberItems == null) {
            this.fragment.memberItems = new ArrayList<FriendItem>();
        }
        this.fragment.memberItems.addAll(items);
        this.fragment.friendDataHolder.setItems(this.fragment.memberItems);
    }

    @Override
    public Object dbOperation(Object preData) {
        return loadDiscussionRooms();
    }

    @Override
    public void onDbOperationFinishInUI(Object preData, Object dbResult) {
        // Casts dbResult to the room list that dbOperation returns.
        List<Room> rooms = (List<Room>) dbResult;
        ArrayList<FriendItem> items = new ArrayList<FriendItem>();
        RecentSessionContentFragment.DisGroupMemberItem memberItem;

        if (!rooms.isEmpty()) {
            for (Room room : rooms) {
                // A room whose numeric groupId is in sessionIds is already shown as a recent
                // session, so it is skipped to avoid listing the same target twice; a non-numeric
                // groupId throws NumberFormatException.
                if (this.fragment.sessionIds.contains(Long.parseLong(room.groupId))) {
                    continue;
                }
                FriendItem item = new FriendItem();
                item.type = 0;
                item.name = room.roomName;
                item.isDiscussionGroup = (true);
                item.room = (room);
                // Pinyin fields are filled only for named rooms; unnamed rooms are still added,
                // just without them.
                if (!TextUtils.isEmpty(item.name)) {
                    PinyinUtils.fillPinyin(item, null, null);
                }

                // 收集除自己外最多4个成员的头像
                List<Contact> contacts = room.getContacts();
                memberItem = new RecentSessionContentFragment.DisGroupMemberItem();
                // The current user is compared as a string with contact.userId and left out; the
                // size check runs after every contact and stops at four, so a room of six members
                // including the user yields the first four others.
                for (Contact contact : contacts) {
                    if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                        memberItem.headUrls.add(contact.headUrl);
                    }
                    if (memberItem.headUrls.size() == 4) {
                        break;
                    }
                }

                // The entry is stored before the item is added, so each discussion item built here
                // already has its discussionMembers entry when the adapter looks it up by roomId.
                this.fragment.discussionMembers.put(room.roomId, memberItem);

                items.add(item);
            }
        }

        // memberItems may have been set to null elsewhere; a fresh list is created so addAll below
        // has a target.
        if (this.fragment.memberItems == null) {
            this.fragment.memberItems = new ArrayList<FriendItem>();
        }
        // Appending rather than replacing keeps the session items and whatever the other
        // background loaders added before this one finished.
        this.fragment.memberItems.addAll(items);
        this.fragment.friendDataHolder.setItems(this.fragment.memberItems);
    }

    // 获得Db中所有讨论组对象
    private static List<Room> loadDiscussionRooms() {
        List<Room> rooms = GroupDao.getDiscussionRoom();
        return rooms;
    }
}
