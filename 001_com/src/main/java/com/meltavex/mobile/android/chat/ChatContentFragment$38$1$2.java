package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

/**
 * Database request that writes the fragment's current groupInfo into the group table.
 */
class ChatContentFragment$38$1$2 extends SampleDBUIRequest {
    private ChatContentFragment$38$1 parent;
    ChatContentFragment$38$1$2(ChatContentFragment$38$1 chatContentFragment$38$1) {
        this.parent = chatContentFragment$38$1;
    }

    /**
     * groupInfo is read when this runs, not when it was queued. groupId and ownerId are stored as
     * strings. The two booleans are pushType != 2 and publicFlag == 1; for example, pushType 2
     * gives false and publicFlag 0 gives false.
     */
    public void dbOperation() {
        LbsGroupDao.insertOrUpdateGroupById(Long.toString(this.parent.outer.fragment.groupInfo.groupId), this.parent.outer.fragment.groupInfo.groupName, this.parent.outer.fragment.groupInfo.groupHeadUrl, this.parent.outer.fragment.groupInfo.groupDescription, this.parent.outer.fragment.groupInfo.memberCount, this.parent.outer.fragment.groupInfo.maxMemberCount, this.parent.outer.fragment.groupInfo.pushType, this.parent.outer.fragment.groupInfo.groupCategory, this.parent.outer.fragment.groupInfo.groupNumber, Long.toString(this.parent.outer.fragment.groupInfo.ownerId), this.parent.outer.fragment.groupInfo.pushType != 2, this.parent.outer.fragment.groupInfo.groupOwnerName, this.parent.outer.fragment.groupInfo.memberStatus, this.parent.outer.fragment.groupInfo.publicFlag == 1, this.parent.outer.fragment.groupInfo.latitude, this.parent.outer.fragment.groupInfo.longitude, this.parent.outer.fragment.groupInfo.address, this.parent.outer.fragment.groupInfo.tagList, this.parent.outer.fragment.groupInfo.groupLevel, this.parent.outer.fragment.groupInfo.groupScore, this.parent.outer.fragment.groupInfo.groupVipType, this.parent.outer.fragment.groupInfo.extraInfo);
    }

    /**
     * There is no UI follow-up after the write.
     */
    public void onDbOperationFinishInUI() {
    }
}
