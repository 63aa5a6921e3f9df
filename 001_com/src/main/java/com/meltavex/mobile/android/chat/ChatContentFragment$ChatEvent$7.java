/*
 * Handles a tap on the birthday-bless control. When sending is enabled, it reads the typed text,
 * records its emotions, clears the input, broadcasts a "birthday_bless" intent carrying the chat's
 * user id, and then queues a database request that holds the text. The send button is disabled
 * before the input is handled and enabled again afterwards.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;

class ChatContentFragment$ChatEvent$7 implements View.OnClickListener {
    final ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$7(ChatContentFragment$ChatEvent chatEvent) {
        this.event = chatEvent;
    }

    @Override
    public void onClick(View view) {
        // When sendEnabled is false the tap does nothing, so no broadcast is sent and no database
        // request is queued.
        if (this.event.fragment.sendEnabled) {
            this.event.fragment.sendButton.setClickable(false);
            this.event.fragment.sendButton.setEnabled(false);
            // The text must be read before clearInput runs, because clearInput empties the same
            // edit text it comes from.
            String text = this.event.fragment.mEditText.getText().toString();
            L.log("build MessageHistory to_id:%d, type:%s", this.event.fragment.mUserId, this.event.fragment.messageSource.name());
            RenrenEmotionTools.recordEmotions(this.event.fragment.activity, text);
            this.event.fragment.clearInput();
            this.event.fragment.sendButton.setClickable(true);
            this.event.fragment.sendButton.setEnabled(true);
            Intent intent = new Intent();
            // Receivers registered for the "birthday_bless" action find the id under the extra key
            // "mUserId", so both strings must match what they listen for.
            intent.setAction("birthday_bless");
            intent.putExtra("mUserId", this.event.fragment.mUserId);
            RenrenApplication.getContext().sendBroadcast(intent);
            DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$7$1(this, null, text));
        }
    }
}
