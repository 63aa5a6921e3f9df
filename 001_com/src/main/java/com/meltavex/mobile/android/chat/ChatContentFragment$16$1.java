/*
 * Reloads the open conversation's title from the database and shows that name in the title view.
 * For a group it reloads the room and takes its name; for a one-to-one chat it reloads the contact
 * and takes the user name.
 */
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
        // Any other source, or a null room or contact, leaves mUserName unchanged, so the UI step
        // shows the previous name again.
        if (this.holder.fragment.messageSource == MessageSource.GROUP && this.holder.fragment.room != null) {
            this.holder.fragment.room.reload();
            this.holder.fragment.mUserName = this.holder.fragment.room.roomName;
        } else if (holder.fragment.messageSource == MessageSource.SINGLE && holder.fragment.contact != null) {
            holder.fragment.contact.reload();
            holder.fragment.mUserName = holder.fragment.contact.userName;
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.holder.fragment.titleText.setText(this.holder.fragment.mUserName);
    }
}
