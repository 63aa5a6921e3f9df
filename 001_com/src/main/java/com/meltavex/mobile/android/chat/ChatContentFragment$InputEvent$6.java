/*
 * Click handler that opens the group's activity list through LbsGroupActivitiesFragment, passing
 * mUserId, false and the string "ggal-chat". In a FRESH_MAN_GROUP room the user has not joined, it
 * shows the join toast instead.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$InputEvent$6 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$6(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        // This handler uses if/else instead of an early return, with the same outcome: either the
        // toast or the opened list, never both.
        if (this.event.fragment.messageSource == MessageSource.GROUP && this.event.fragment.room != null && this.event.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.event.fragment.room.lbsgroupHasJoined) {
            Methods.showToast(R.string.lbsgroup_old_group_need_jion, false);
        } else {
            LbsGroupActivitiesFragment.openByGroupId(this.event.fragment.activity, this.event.fragment.mUserId, false, "ggal-chat");
        }
    }
}
