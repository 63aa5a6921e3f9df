package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$16$1 extends SampleDBUIRequest {
    private ChatContentFragment$16 holder;
    ChatContentFragment$16$1(ChatContentFragment$16 this$1) {
        this.holder = this$1;
    }

    @Override
    public void dbOperation() {
        if (this.holder.fragment.mMessageSource == MessageSource.GROUP && this.holder.fragment.mRoom != null) {
            this.holder.fragment.mRoom.reload();
            this.holder.fragment.mUserName = this.holder.fragment.mRoom.roomName;
        } else if (holder.fragment.mMessageSource == MessageSource.SINGLE && holder.fragment.mContact != null) {
            holder.fragment.mContact.reload();
            holder.fragment.mUserName = holder.fragment.mContact.userName;
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.holder.fragment.titleText.setText(this.holder.fragment.mUserName);
    }
}
