/*
 * Database request queued from onResume while reloading is set. On the database thread, it reloads
 * the room for a group, logging the room name before and after, or else reloads the contact and
 * logs its user name. On the UI thread, it rebuilds the views, refreshes the title and clears
 * reloading.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$7 extends SampleDBUIRequest {
    private ChatSettingFragment fragment;

    ChatSettingFragment$7(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dbOperation() {
        if (this.fragment.messageSource == MessageSource.GROUP) {
            Methods.log(null, "screen", "room name before --" + this.fragment.room.roomName);
            this.fragment.room.reload();
            Methods.log(null,"screen","room name after --"+this.fragment.room.roomName);
        } else {
            this.fragment.contact.reload();
            Methods.log(null,"screen","room name--"+this.fragment.contact.userName);

        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        // reloading is still true while initView runs, so a group rebuild fetches its members from
        // the database; the flag is cleared only afterwards.
        this.fragment.initView();
        this.fragment.updateTitle();
        this.fragment.reloading = false;
    }
}
