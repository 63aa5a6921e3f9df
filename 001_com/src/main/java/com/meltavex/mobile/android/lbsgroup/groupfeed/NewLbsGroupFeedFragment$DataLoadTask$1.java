/*
 * Database request used by DataLoadTask in mode 3. It loads the Room whose groupid matches the
 * fragment's group id, then fills groupInfo and the fragment's role, type and notify fields from
 * it. A room without a userType only posts $DataLoadTask$1$1. A complete room also starts the
 * membership check ($8) and finally posts $12 to show the page.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class NewLbsGroupFeedFragment$DataLoadTask$1 extends DBInUiRequest {
    private NewLbsGroupFeedFragment$DataLoadTask task;

    NewLbsGroupFeedFragment$DataLoadTask$1(NewLbsGroupFeedFragment$DataLoadTask task, Object extra) {
        // The extra constructor argument is not kept, and null is passed to the superclass.
        super(null);
        this.task = task;
    }

    @Override
    public Object dbOperation(Object param) {
        return this.loadRoom();
    }

    @Override
    public void onDbOperationFinishInUI(Object param, Object result) {
        // The value returned by dbOperation arrives here as the result and is cast to Room, so it
        // must be a Room or null.
        this.applyRoom(((Room)result));
    }

    private Room loadRoom() {
        return Model.load(Room.class, "groupid=?", String.valueOf(task.fragment.groupInfo.groupId));
    }

    private void applyRoom(Room room) {
        // The fragment's room is replaced even when the lookup found nothing, so a null result
        // clears it.
        task.fragment.room = room;
        if(task.fragment.room != null) {
            if(task.fragment.room.userType == null) {
                task.fragment.runOnUiThread(new NewLbsGroupFeedFragment$DataLoadTask$1$1(this));
            }
            else {
                // The membership check is sent before the fields below are copied; it sets
                // hasJoined itself.
                DBEvent.sendDbRequest(new NewLbsGroupFeedFragment$8(task.fragment, task.fragment.room));
                this.task.fragment.groupInfo.groupName = this.task.fragment.room.roomName;
                this.task.fragment.groupInfo.description = this.task.fragment.room.groupDescription;
                // groupOwnerId is a string; a null owner keeps the old adminUserId, and a
                // non-numeric one makes parseLong throw NumberFormatException.
                if(this.task.fragment.room.groupOwnerId != null) {
                    this.task.fragment.groupInfo.adminUserId = Long.parseLong(this.task.fragment.room.groupOwnerId);
                }

                this.task.fragment.groupInfo.ownerName = this.task.fragment.room.groupOwnerName;
                this.task.fragment.groupInfo.memberCount = this.task.fragment.room.groupMemberCount;
                this.task.fragment.groupInfo.maxMemberCount = this.task.fragment.room.maxMemberCount;
                this.task.fragment.groupInfo.groupHeadUrl = this.task.fragment.room.groupHeadUrl;
                this.task.fragment.groupInfo.notifyType = this.task.fragment.room.notifyType;
                this.task.fragment.groupInfo.visibleState = this.task.fragment.room.visibleType;
                this.task.fragment.groupInfo.groupType = this.task.fragment.room.groupType;
                this.task.fragment.groupInfo.identity = this.task.fragment.room.userType;
                // The fragment's own notifyType, userRole and groupType are refreshed too, because
                // $12, canShowFeeds and $DataLoadTask$2 read those fields.
                this.task.fragment.notifyType = this.task.fragment.groupInfo.notifyType;
                this.task.fragment.userRole = this.task.fragment.groupInfo.identity;
                this.task.fragment.groupType = this.task.fragment.groupInfo.groupType;
                // groupId is re-parsed from the stored roomId, so groupInfo follows the room even
                // if the ids differ in form.
                this.task.fragment.groupInfo.groupId = Long.parseLong(this.task.fragment.room.roomId);
                this.task.fragment.groupInfo.groupNumber = this.task.fragment.room.groupNumber;
                this.task.fragment.groupInfo.poiName = this.task.fragment.room.poiName;
                this.task.fragment.groupInfo.latitude = this.task.fragment.room.latitude;
                this.task.fragment.groupInfo.longitude = this.task.fragment.room.longitude;
                this.task.fragment.groupInfo.groupLevel = this.task.fragment.room.groupLevel;
                this.task.fragment.groupInfo.groupScore = this.task.fragment.room.groupScore;
                this.task.fragment.groupInfo.vipType = this.task.fragment.room.groupVipType;
                this.task.fragment.groupInfo.levelIcon = this.task.fragment.room.levelIcon;
                // $12 is posted only on this path, after every field is set, because it reads
                // groupType and userRole.
                this.task.fragment.runOnUiThread(new NewLbsGroupFeedFragment$12(this.task.fragment));
            }
        }
    }

}
