/*
 * Database request queued from readArguments. It reloads the contact when the source is SINGLE and
 * a contact is present, otherwise reloads the room if there is one, and does nothing when both are
 * null.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;

class ChatSettingFragment$6 extends NoArgDBRequest {
    private ChatSettingFragment fragment;

    ChatSettingFragment$6(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void runOperation() {
        if (this.fragment.messageSource == MessageSource.SINGLE && this.fragment.contact != null) {
            this.fragment.contact.reload();
        } else if (this.fragment.room != null) {
            this.fragment.room.reload();
        }
    }
}
