/*
 * Database request that writes the fragment's current groupInfo into the LBS group table through
 * LbsGroupDao.insertOrUpdateGroupById, with a UI-thread callback that does nothing.
 * ChatContentFragment$38$1 queues it after rebuilding groupInfo.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$38$1$2 extends SampleDBUIRequest {
    private ChatContentFragment$38$1 parent;
    ChatContentFragment$38$1$2(ChatContentFragment$38$1 chatContentFragment$38$1) {
        this.parent = chatContentFragment$38$1;
    }

    public void dbOperation() {
        // groupInfo is read when the request runs, not when it is built. The group and admin ids
        // go in as strings, two booleans are derived from it (notifyType != 2 and visibleState ==
        // 1), and groupType is passed twice.
        LbsGroupDao.insertOrUpdateGroupById(Long.toString(this.parent.outer.fragment.groupInfo.groupId), this.parent.outer.fragment.groupInfo.groupName, this.parent.outer.fragment.groupInfo.groupImgUrl, this.parent.outer.fragment.groupInfo.description, this.parent.outer.fragment.groupInfo.memberCount, this.parent.outer.fragment.groupInfo.maxMemberCount, this.parent.outer.fragment.groupInfo.notifyType, this.parent.outer.fragment.groupInfo.groupType, this.parent.outer.fragment.groupInfo.groupNumber, Long.toString(this.parent.outer.fragment.groupInfo.adminUserId), this.parent.outer.fragment.groupInfo.notifyType != 2, this.parent.outer.fragment.groupInfo.ownerName, this.parent.outer.fragment.groupInfo.hasJoined, this.parent.outer.fragment.groupInfo.visibleState == 1, this.parent.outer.fragment.groupInfo.latitude, this.parent.outer.fragment.groupInfo.longitude, this.parent.outer.fragment.groupInfo.poiName, this.parent.outer.fragment.groupInfo.groupType, this.parent.outer.fragment.groupInfo.level, this.parent.outer.fragment.groupInfo.groupScore, this.parent.outer.fragment.groupInfo.vipType, this.parent.outer.fragment.groupInfo.extra);
    }

    public void onDbOperationFinishInUI() {
    }
}
