/*
 * Click handler that opens CreateVoteFragment through the activity's pushFragment. It is blocked
 * with a toast in the same case as the other group actions: a FRESH_MAN_GROUP room the user has
 * not joined.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.CreateVoteFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$InputEvent$10 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$10(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        if (this.event.fragment.messageSource == MessageSource.GROUP && this.event.fragment.room != null && this.event.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.event.fragment.room.lbsgroupHasJoined) {
            Methods.showToast(R.string.lbsgroup_old_group_need_jion, false);
            return;
        }
        Bundle bundle = new Bundle();
        // The value stored under "group_id" is the fragment's mUserId; no separate group id field
        // is read here.
        bundle.putLong("group_id", this.event.fragment.mUserId);
        this.event.fragment.getActivity().pushFragment(CreateVoteFragment.class, bundle, null);
    }
}
