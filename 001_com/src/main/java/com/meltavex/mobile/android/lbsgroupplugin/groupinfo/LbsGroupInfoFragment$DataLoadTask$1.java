/*
 * Loads the group's Room for the fragment in a database step, then copies the Room's fields into
 * the fragment's groupInfo in a UI step. dbOperation reuses fragment.currentRoom when it is
 * already set, and otherwise looks the room up by groupInfo.groupId written as a string.
 * onDbOperationFinishInUI stores the room it receives as currentRoom, mirrors its fields into
 * groupInfo and the fragment's mode fields, and then asks the fragment to refresh. DataLoadTask
 * queues this request for load type 3.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class LbsGroupInfoFragment$DataLoadTask$1 extends DBInUiRequest {
    private final LbsGroupInfoFragment.DataLoadTask task;
    
    LbsGroupInfoFragment$DataLoadTask$1(final LbsGroupInfoFragment.DataLoadTask task, Object o) {
        super(null);
        this.task = task;
    }
    
    @Override
    public Object dbOperation(final Object o) {
        // When currentRoom is already set, no lookup runs and the same object is handed on as it
        // is.
        if (this.task.fragment.currentRoom == null) {
            return Room.getRoom(String.valueOf(this.task.fragment.groupInfo.groupId), null);
        }
        return this.task.fragment.currentRoom;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        // The room handed to the UI callback replaces currentRoom before any field is read from
        // it.
        task.fragment.currentRoom = (Room)o2;
        // A room without userType still becomes currentRoom, but none of its fields reach
        // groupInfo. callRefreshUiOnMainThread runs in both cases.
        if (task.fragment.currentRoom.userType != null) {
            // This call comes before groupInfo is overwritten, so groupInfo still holds its
            // earlier values when the call runs.
            LbsGroupInfoFragment.callQueryRoom(task.fragment, task.fragment.currentRoom);
            task.fragment.groupInfo.groupName = task.fragment.currentRoom.roomName;
            task.fragment.groupInfo.groupDescription = task.fragment.currentRoom.groupDescription;
            if (task.fragment.currentRoom.groupOwnerId != null) {
                // The owner id is a string on the room and a long on groupInfo. A null string
                // keeps the previous owner id, and a non-numeric one throws NumberFormatException.
                task.fragment.groupInfo.groupOwnerId = Long.parseLong(task.fragment.currentRoom.groupOwnerId);
            }
            task.fragment.groupInfo.groupOwnerName = task.fragment.currentRoom.groupOwnerName;
            task.fragment.groupInfo.groupMemberCount = task.fragment.currentRoom.groupMemberCount;
            task.fragment.groupInfo.maxMemberCount = task.fragment.currentRoom.maxMemberCount;
            task.fragment.groupInfo.groupHeadUrl = task.fragment.currentRoom.groupHeadUrl;
            task.fragment.groupInfo.notifyType = task.fragment.currentRoom.notifyType;
            task.fragment.groupInfo.visibleType = task.fragment.currentRoom.visibleType;
            task.fragment.groupInfo.groupType = task.fragment.currentRoom.groupType;
            task.fragment.groupInfo.userType = task.fragment.currentRoom.userType;
            // The fragment's mode fields follow groupInfo: initialPage from notifyType,
            // lastLoadType from userType, editMode from groupType. DataLoadTask$2 later reads
            // lastLoadType when it writes the group back.
            task.fragment.initialPage = task.fragment.groupInfo.notifyType;
            task.fragment.lastLoadType = task.fragment.groupInfo.userType;
            task.fragment.editMode = task.fragment.groupInfo.groupType;
            // groupId is parsed again from roomId, so it matches the room even when the room came
            // from the cache. A non-numeric roomId throws here.
            task.fragment.groupInfo.groupId = Long.parseLong(task.fragment.currentRoom.roomId);
            task.fragment.groupInfo.groupNumber = task.fragment.currentRoom.groupNumber;
            task.fragment.groupInfo.poiName = task.fragment.currentRoom.poiName;
            task.fragment.groupInfo.latitude = task.fragment.currentRoom.latitude;
            task.fragment.groupInfo.longitude = task.fragment.currentRoom.longitude;
            task.fragment.groupInfo.groupLevel = task.fragment.currentRoom.groupLevel;
            task.fragment.groupInfo.groupScore = task.fragment.currentRoom.groupScore;
            task.fragment.groupInfo.groupVipType = task.fragment.currentRoom.groupVipType;
            task.fragment.groupInfo.levelIcon = task.fragment.currentRoom.levelIcon;
        }
        LbsGroupInfoFragment.callRefreshUiOnMainThread(task.fragment);
    }
}
