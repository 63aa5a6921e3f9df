/*
 * Click handler that launches FlashChatActivity for the current contact, passing a Session in the
 * extras under "flash_chat_session".
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.videochat.FlashChatActivity;

class ChatContentFragment$InputEvent$5 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$5(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        String sid = Long.toString(this.event.fragment.mUserId);
        // The query matches sid against mUserId written as a decimal string (for example, 12345
        // becomes "12345") and yields a single row or null.
        Session session = (Session) new Select().from(Session.class).where("sid = ?", sid).executeSingle();
        // When no session is stored, a new one is built in memory with source SINGLE, the
        // contact's name and chatType 112; this handler does not save it.
        if (session == null) {
            session = new Session();
            session.sid = sid;
            session.source = MessageSource.SINGLE;
            session.name = this.event.fragment.mUserName;
            session.chatType = 112;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(RenrenApplication.getContext(), FlashChatActivity.class);
        bundle.putSerializable("flash_chat_session", session);
        // FLAG_ACTIVITY_SINGLE_TOP: an instance already on top is reused instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        this.event.fragment.activity.startActivity(intent);
    }
}
