/*
 * Click handler that behaves differently for lastLoadType 4 and for every other type. Under 4 it
 * takes one of the join paths in the comment below. The direct request's callback, $9$1, reloads
 * the profile on success. Any other lastLoadType opens the group chat for currentRoom.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupJoinReasonFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupInfoFragment$9 implements View.OnClickListener {
    final LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$9(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.outerFragment = lbsGroupInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Under lastLoadType 4: joinType 1 sends the join request at once with a fixed reason.
        // Otherwise editMode 1–3 opens the join reason screen, and editMode 0 calls callRequestJoinGroup.
        // Any other editMode does nothing.
        if (this.outerFragment.lastLoadType == 4) {
            if (this.outerFragment.groupInfo.joinType == 1) {
                // The reason is a fixed string literal and the click type is always the homepage
                // one, unlike the reason screen path, which forwards applyClickType.
                ServiceProvider.requestToJoinGroup(new LbsGroupInfoFragment$9$1(this), this.outerFragment.groupInfo.groupId, "\u7528\u6237\u52a0\u5165\u7c89\u4e1d\u7fa4", StatisticsEnum.ClickTypeApplyToGroup.homepage.type, false);
            } else if (this.outerFragment.editMode == 1 || this.outerFragment.editMode == 2 || this.outerFragment.editMode == 3) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", this.outerFragment.groupInfo.groupId);
                bundle.putInt("group_type", this.outerFragment.groupInfo.groupType);
                // click_type is added only when applyClickType is non-null, and it holds the enum
                // constant's name.
                if (this.outerFragment.applyClickType != null) {
                    bundle.putString("click_type", this.outerFragment.applyClickType.name());
                }
                LbsGroupJoinReasonFragment.start(this.outerFragment.activity, bundle);
            } else if (this.outerFragment.editMode == 0) {
                LbsGroupInfoFragment.callRequestJoinGroup(this.outerFragment);
            }
        } else {
            // Needs currentRoom already filled by the $4 database request, with a roomId made only
            // of digits, since Long.parseLong throws NumberFormatException otherwise.
            ChatContentFragment.show(this.outerFragment.activity, Long.parseLong(this.outerFragment.currentRoom.roomId), this.outerFragment.currentRoom.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
        }
    }
}
