/*
 * Database request that writes the fragment's current group info into the local group table after
 * the server confirms a group update. It is created and sent only by the success branch of
 * LbsGroupInfoFragment$10.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class LbsGroupInfoFragment$10$2 extends SampleDBUIRequest {
    private LbsGroupInfoFragment$10 owner;

    LbsGroupInfoFragment$10$2(LbsGroupInfoFragment$10 owner) {
        this.owner = owner;
    }

    /**
     * Copies every groupInfo field into the DAO call, converting groupId and ownerId from long to
     * string.
     */
    @Override
    public void dbOperation() {
        // Two arguments come from fragment state rather than groupInfo: a flag that is false only
        // when initialPage is 2, and lastLoadType, which the response handler sets to 3 just
        // before sending this request. The literal true is passed for one further flag.
        LbsGroupDao.insertOrUpdateGroupById(Long.toString(owner.fragment.groupInfo.groupId),
                owner.fragment.groupInfo.groupName,
                owner.fragment.groupInfo.groupHeadUrl,
                owner.fragment.groupInfo.description,
                owner.fragment.groupInfo.memberCount,
                owner.fragment.groupInfo.maxMemberCount,
                owner.fragment.groupInfo.notifyType,
                owner.fragment.groupInfo.visibleType,
                owner.fragment.groupInfo.groupNumber,
                Long.toString(owner.fragment.groupInfo.ownerId),
                owner.fragment.initialPage != 2,
                owner.fragment.groupInfo.groupOwnerName,
                owner.fragment.lastLoadType,
                true,
                owner.fragment.groupInfo.latitude,
                owner.fragment.groupInfo.longitude,
                owner.fragment.groupInfo.locationName, owner.fragment.groupInfo.groupType,
                owner.fragment.groupInfo.groupLevel, owner.fragment.groupInfo.groupScore,
                owner.fragment.groupInfo.vipType, owner.fragment.groupInfo.levelIcon);
    }

    /**
     * No UI step follows the write.
     */
    @Override
    public void onDbOperationFinishInUI() {
    }
}
