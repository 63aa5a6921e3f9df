/*
 * Click handler for the notice shown on action 10002. It sends the LBS broadcast and copies the
 * room's group id, type, name, description and head image URL into a new GroupInfo. It then opens
 * LbsInviteTypeSelectFragment with that GroupInfo stored as a Serializable under "group_info" in a
 * Bundle.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsInviteTypeSelectFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;

class ChatContentFragment$8$6 implements View.OnClickListener {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$6(ChatContentFragment$8 o) {
        this.outer = o;
    }

    @Override
    public void onClick(View view) {
        NotificationEvent.sendLbsBroadcast();
        Bundle bundle = new Bundle();
        GroupInfo groupInfo = new GroupInfo();
        // Requires room to be non-null; every field is read from it directly.
        groupInfo.groupId = Long.valueOf(this.outer.outer.room.groupId);
        groupInfo.groupType = this.outer.outer.room.groupType;
        groupInfo.groupName = this.outer.outer.room.roomName;
        groupInfo.description = this.outer.outer.room.groupDescription;
        groupInfo.groupImgUrl = this.outer.outer.room.groupHeadUrl;
        bundle.putSerializable("group_info", groupInfo);
        LbsInviteTypeSelectFragment.show(this.outer.outer.getActivity(), bundle);
    }
}
