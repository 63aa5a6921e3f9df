/*
 * Handles the main action button on click. With pageSize 4 it starts joining: fans groups join
 * directly, and other groups pick a path by the fragment's maxMemberCount. Every other pageSize
 * opens the group chat for currentRoom, which the Room lookup must have filled first.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupInfoFragment$9 implements View.OnClickListener {
    /**
     * Kept package-visible so the response callback can reach the fragment through this object.
     */
    final LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$9(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.fragment.pageSize == 4) {
            // A fans group (fansGroup 1) joins directly with a fixed reason text, and the refresh waits for the
            // response.
            if (this.fragment.groupInfo.fansGroup == 1) {
                ServiceProvider.joinGroup(new LbsGroupInfoFragment$9$1(this), this.fragment.groupInfo.groupId, "用户加入粉丝群", StatisticsEnum.ClickTypeApplyToGroup.homepage.type, false);
            } else if (this.fragment.maxMemberCount == 1 || this.fragment.maxMemberCount == 2 || this.fragment.maxMemberCount == 3) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", this.fragment.groupInfo.groupId);
                bundle.putInt("group_type", this.fragment.groupInfo.groupType);
                // click_type is added only when applyType is set, and it carries the enum
                // constant's name.
                if (this.fragment.applyType != null) {
                    bundle.putString("click_type", this.fragment.applyType.name());
                }
                LbsGroupJoinReasonFragment.show(this.fragment.activity, bundle);
            } else if (this.fragment.maxMemberCount == 0) {
                this.fragment.applyToGroup();
            }
        } else {
            // Long.parseLong throws NumberFormatException if roomId is not all digits. A null
            // currentRoom fails here too.
            ChatContentFragment.show(this.fragment.activity, Long.parseLong(this.fragment.currentRoom.roomId), this.fragment.currentRoom.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
        }
    }
}
