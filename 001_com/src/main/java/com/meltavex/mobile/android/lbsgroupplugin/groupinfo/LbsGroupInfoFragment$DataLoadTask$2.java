/*
 * Writes the fragment's current groupInfo into the database through LbsGroupDao and keeps the
 * returned Room as the fragment's currentRoom. DataLoadTask queues it for load type 4.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoFragment$DataLoadTask$2 extends SampleDBUIRequest {
    private final LbsGroupInfoFragment.DataLoadTask task;
    
    LbsGroupInfoFragment$DataLoadTask$2(final LbsGroupInfoFragment.DataLoadTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void dbOperation() {
        // Both numeric ids are passed as strings. The boolean argument is true only when groupFlag
        // is 1 and lastLoadType is not 4: groupFlag 1 with lastLoadType 2 gives true, and with
        // lastLoadType 4 gives false. isSendNotification was set by DataLoadTask just before this
        // request was built.
        task.fragment.currentRoom = LbsGroupDao.insertOrUpdateGroupById(Long.toString(task.fragment.groupInfo.groupId), task.fragment.groupInfo.groupName, task.fragment.groupInfo.groupHeadUrl, task.fragment.groupInfo.groupDescription, task.fragment.groupInfo.groupMemberCount, task.fragment.groupInfo.maxMemberCount, task.fragment.groupInfo.notifyType, task.fragment.groupInfo.visibleType, task.fragment.groupInfo.groupNumber, Long.toString(task.fragment.groupInfo.groupOwnerId), task.fragment.isSendNotification, task.fragment.groupInfo.groupOwnerName, task.fragment.lastLoadType, task.fragment.lastLoadType != 4 && task.fragment.groupInfo.groupFlag == 1, task.fragment.groupInfo.latitude, task.fragment.groupInfo.longitude, task.fragment.groupInfo.poiName, task.fragment.groupInfo.groupType, task.fragment.groupInfo.groupLevel, task.fragment.groupInfo.groupScore, task.fragment.groupInfo.groupVipType, task.fragment.groupInfo.levelIcon);
    }
    
    /**
     * No UI work follows the write, because currentRoom was already replaced in the database step.
     */
    @Override
    public void onDbOperationFinishInUI() {
    }
}
