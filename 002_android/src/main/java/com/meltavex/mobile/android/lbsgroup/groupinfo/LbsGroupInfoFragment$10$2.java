/*
 * Database request that LbsGroupInfoFragment$10 queues after a successful group action; it writes
 * the fragment's current groupInfo into the local group store through
 * LbsGroupDao.insertOrUpdateGroupById. dbOperation reads its values from the owning fragment when
 * the DB event runs, not when it was queued, so it stores whatever groupInfo and pageSize hold at
 * that moment. onDbOperationFinishInUI does nothing, so no UI refresh follows the write.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoFragment$10$2 extends SampleDBUIRequest {
    private LbsGroupInfoFragment$10 ownerResponse;

    LbsGroupInfoFragment$10$2(LbsGroupInfoFragment$10 lbsGroupInfoFragment$10) {
        this.ownerResponse = lbsGroupInfoFragment$10;
    }

    public void dbOperation() {
        // The group and owner ids are passed as strings. The first boolean is false only when
        // pageIndex is 2, and pageSize is normally 3 here because $10 sets it just before queueing
        // this request.
        LbsGroupDao.insertOrUpdateGroupById(Long.toString(this.ownerResponse.ownerFragment.groupInfo.groupId), this.ownerResponse.ownerFragment.groupInfo.groupName, this.ownerResponse.ownerFragment.groupInfo.groupHeadUrl, this.ownerResponse.ownerFragment.groupInfo.groupDescription, this.ownerResponse.ownerFragment.groupInfo.memberCount, this.ownerResponse.ownerFragment.groupInfo.maxMemberCount, this.ownerResponse.ownerFragment.groupInfo.notifyType, this.ownerResponse.ownerFragment.groupInfo.visibleType, this.ownerResponse.ownerFragment.groupInfo.groupNumber, Long.toString(this.ownerResponse.ownerFragment.groupInfo.ownerId), this.ownerResponse.ownerFragment.pageIndex != 2, this.ownerResponse.ownerFragment.groupInfo.groupOwnerName, this.ownerResponse.ownerFragment.pageSize, true, this.ownerResponse.ownerFragment.groupInfo.latitude, this.ownerResponse.ownerFragment.groupInfo.longitude, this.ownerResponse.ownerFragment.groupInfo.poiName, this.ownerResponse.ownerFragment.groupInfo.groupType, this.ownerResponse.ownerFragment.groupInfo.groupLevel, this.ownerResponse.ownerFragment.groupInfo.groupScore, this.ownerResponse.ownerFragment.groupInfo.vipType, this.ownerResponse.ownerFragment.groupInfo.levelIcon);
    }

    public void onDbOperationFinishInUI() {
    }
}
