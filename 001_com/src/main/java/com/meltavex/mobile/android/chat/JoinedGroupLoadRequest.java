/*
 * Reads the groups the current user has joined, looked up by Variables.user_id as a string, and on
 * the UI side converts each one not already shown as a recent session into a FriendItem flagged
 * isLbsGroup that carries the Room and its group head URL. The items are appended to the
 * fragment's memberItems and pushed to friendDataHolder, which makes them reachable through
 * search; the adapter then routes them to the LbsGroup click listeners.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从LbsGroupDao取出用户加入的所有群
 */
class JoinedGroupLoadRequest extends DBInUiRequest {
    private RecentSessionContentFragment fragment;

    JoinedGroupLoadRequest(RecentSessionContentFragment fragment, Object preData) {
        // 这里不需要preData
        super(null);
        this.fragment = fragment;
    }

    /**
     * Builds the same joined-group items as onDbOperationFinishInUI, but from a room list passed
     * in directly.
     */
    private void bindRooms(List<Room> rooms) {
        List<FriendItem> items = new ArrayList<FriendItem>();
        if (rooms != null && !rooms.isEmpty()) {
            for (Room room : rooms) {
                if (this.fragment.sessionIds.contains(Long.parseLong(room.groupId))) {
                    continue;
                }
                FriendItem item = new FriendItem();
                item.type = 0;
                item.name = room.roomName;
                item.headUrl = room.groupHeadUrl;
                item.isLbsGroup = true;
                item.lbsGroupRoom = room;
                if (!TextUtils.isEmpty(item.name)) {
                    PinyinUtils.fillPinyin(item, null, null);
                }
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
        // The current user id is converted to a string because that is the form the DAO query
        // takes.
        return LbsGroupDao.getAllJoinedGroup(String.valueOf(Variables.user_id));
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        List<Room> rooms = (List<Room>) result;
        List<FriendItem> items = new ArrayList<FriendItem>();
        // A null or empty result adds nothing, yet setItems below still runs so friendDataHolder
        // is refreshed with the current memberItems.
        if (rooms != null && !rooms.isEmpty()) {
            for (Room room : rooms) {
                // Rooms whose numeric groupId is already in sessionIds are listed as recent
                // sessions and skipped; a non-numeric groupId throws NumberFormatException.
                if (this.fragment.sessionIds.contains(Long.parseLong(room.groupId))) {
                    continue;
                }
                FriendItem item = new FriendItem();
                item.type = 0;
                item.name = room.roomName;
                item.headUrl = room.groupHeadUrl;
                // The isLbsGroup flag makes the adapter pick the joined-group row kind and the
                // search watcher put this item in its last bucket.
                item.isLbsGroup = true;
                item.lbsGroupRoom = room;
                if (!TextUtils.isEmpty(item.name)) {
                    PinyinUtils.fillPinyin(item, null, null);
                }
                items.add(item);
            }
        }
        // Guards against memberItems having been set to null before this callback runs.
        if (this.fragment.memberItems == null) {
            this.fragment.memberItems = new ArrayList<FriendItem>();
        }
        this.fragment.memberItems.addAll(items);
        this.fragment.friendDataHolder.setItems(this.fragment.memberItems);
    }

    /**
     * Runs the same joined-group query as dbOperation.
     */
    private static List<Room> loadJoinedGroups() {
        return LbsGroupDao.getAllJoinedGroup(String.valueOf(Variables.user_id));
    }
}
