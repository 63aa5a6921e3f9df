/*
 * Database request used by DataLoadTask in mode 4. It writes the fragment's current groupInfo into
 * the local group table through insertOrUpdateGroupById and keeps the returned Room as the
 * fragment's room; the UI step does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class NewLbsGroupFeedFragment$DataLoadTask$2 extends SampleDBUIRequest {
    private NewLbsGroupFeedFragment$DataLoadTask task;

    NewLbsGroupFeedFragment$DataLoadTask$2(NewLbsGroupFeedFragment$DataLoadTask task) {
        this.task = task;
    }

    @Override
    public void dbOperation() {
        // Two flags are derived here: a notifyType other than 2 gives true, and hasJoined equal to
        // 1 gives true; e.g. notifyType 1 with hasJoined 0 passes true and false.
        this.task.fragment.room = LbsGroupDao.insertOrUpdateGroupById(Long.toString(this.task.fragment.groupInfo.groupId), this.task.fragment.groupInfo.groupName, this.task.fragment.groupInfo.groupHeadUrl, this.task.fragment.groupInfo.description, this.task.fragment.groupInfo.memberCount, this.task.fragment.groupInfo.maxMemberCount, this.task.fragment.groupInfo.notifyType, this.task.fragment.groupInfo.visibleState, this.task.fragment.groupInfo.groupNumber, Long.toString(this.task.fragment.groupInfo.adminUserId), this.task.fragment.notifyType != 2, this.task.fragment.groupInfo.ownerName, this.task.fragment.userRole, this.task.fragment.groupInfo.hasJoined == 1, this.task.fragment.groupInfo.latitude, this.task.fragment.groupInfo.longitude, this.task.fragment.groupInfo.poiName, this.task.fragment.groupInfo.groupType, this.task.fragment.groupInfo.groupLevel, this.task.fragment.groupInfo.groupScore, this.task.fragment.groupInfo.vipType, this.task.fragment.groupInfo.levelIcon);
    }

    @Override
    public void onDbOperationFinishInUI() {}

}
