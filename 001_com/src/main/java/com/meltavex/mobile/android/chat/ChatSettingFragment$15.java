/*
 * Confirm listener for the regular clear-history dialog. It takes the session id and newest
 * message id from the contact or the room, parses the id as the session key, and then picks a
 * path. A newest id of 0 clears only local messages through a database request. Any other value
 * shows the progress bar and sends a delete-session request to the server.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatSettingFragment$15 implements View.OnClickListener {
    final ChatSettingFragment fragment;

    ChatSettingFragment$15(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String flashSessionId = null;
        Long maxMsgId = null;
        if (this.fragment.messageSource == MessageSource.SINGLE) {
            flashSessionId = this.fragment.contact.userId;
            maxMsgId = this.fragment.contact.maxMsgId;
        } else if (this.fragment.messageSource == MessageSource.GROUP) {
            flashSessionId = this.fragment.room.roomId;
            maxMsgId = this.fragment.room.maxMsgId;
        }
        long sessionKey = Long.parseLong(flashSessionId);
        // Example: a room whose maxMsgId is 0 takes the local-only branch, while one at 512 sends
        // a delete request carrying the string "512".
        if (maxMsgId.longValue() == 0) {
            DBEvent.sendDbRequest(new ChatSettingFragment$16(this.fragment, sessionKey, flashSessionId));
        } else {
            this.fragment.showProgressBar();
            // The handler is built with the same id, source and newest-id string that the request
            // carries, plus the session key for the adapter lookup.
            ChatSettingFragment$15$1 deleteHandler = new ChatSettingFragment$15$1(this, flashSessionId, this.fragment.messageSource, String.valueOf(maxMsgId), sessionKey);
            new IqNodeMessage(DeleteSession.createDeleteSessionRequest(flashSessionId, this.fragment.messageSource, String.valueOf(maxMsgId)), deleteHandler).send();
        }
    }
}
