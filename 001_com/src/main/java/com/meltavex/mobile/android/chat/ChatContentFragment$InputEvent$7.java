/*
 * Click handler that opens InputPublisherActivity for the group given by mUserId. If the room is a
 * FRESH_MAN_GROUP the user has not joined, it shows a toast instead and nothing opens.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$InputEvent$7 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$7(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        // A null room skips the block, so the publisher opens even when room is null.
        if (this.event.fragment.messageSource == MessageSource.GROUP && this.event.fragment.room != null && this.event.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.event.fragment.room.lbsgroupHasJoined) {
            Methods.showToast(R.string.lbsgroup_old_group_need_jion, false);
        } else {
            InputPublisherActivity.showForGroup(this.event.fragment.activity, this.event.fragment.mUserId);
        }
    }
}
