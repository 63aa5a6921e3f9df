/*
 * Database request queued when the chat broadcast arrives. It reloads the room for a group or the
 * contact otherwise and sets reloading; then, on the UI thread, it rebuilds the views, refreshes
 * the title and clears reloading.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatSettingFragment$2$1 extends SampleDBUIRequest {
    private ChatSettingFragment$2 owner;

    ChatSettingFragment$2$1(ChatSettingFragment$2 handler) {
        this.owner = handler;
    }

    @Override
    public void dbOperation() {
        if (this.owner.fragment.messageSource == MessageSource.GROUP) {
            this.owner.fragment.room.reload();
        } else {
            this.owner.fragment.contact.reload();
        }
        // reloading must still be true when initView runs, so a group rebuild loads members from
        // the database instead of reusing contactList.
        this.owner.fragment.reloading = true;
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.owner.fragment.initView();
        this.owner.fragment.updateTitle();
        this.owner.fragment.reloading = false;
    }
}
