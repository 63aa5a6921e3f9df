/*
 * Database request that saves the notification switch. On the database thread, it copies the
 * fragment's sendNotification flag into the contact for a single chat, or into the room for a
 * group, and saves that entity. It skips the save when the entity is null or the source is
 * neither; the UI callback does nothing.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatSettingFragment$19 extends SampleDBUIRequest {
    private ChatSettingFragment fragment;

    ChatSettingFragment$19(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dbOperation() {
        switch (this.fragment.messageSource) {
            case SINGLE:
                if (this.fragment.contact != null) {
                    this.fragment.contact.isSendNotification = this.fragment.sendNotification;
                    this.fragment.contact.save();
                    return;
                }
                return;
            case GROUP:
                if (this.fragment.room != null) {
                    this.fragment.room.isSendNotification = this.fragment.sendNotification;
                    this.fragment.room.save();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
