/*
 * Opens a share dialog for a feed message when a broadcast arrives. The target_type extra picks
 * the dialog's target: a contacts list, a room or a session, each read as a serialized extra next
 * to the message. For any other target type, including a missing one, the handler returns without
 * showing the dialog, although the dialog object has already been built.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;

import java.util.ArrayList;

class NewsfeedContentFragment$8 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$8(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
        FeedShareDialog feedShareDialog = new FeedShareDialog(this.fragment.activity);
        String stringExtra = intent.getStringExtra("target_type");
        // equals is called on the literal, so a null target type falls through to the final return
        // instead of throwing.
        if ("contacts".equals(stringExtra)) {
            feedShareDialog.setContactsData(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
        } else if ("room".equals(stringExtra)) {
            feedShareDialog.setRoomData(messageHistory, (Room) intent.getSerializableExtra("room"));
        } else if ("session".equals(stringExtra)) {
            feedShareDialog.setSessionData(messageHistory, (Session) intent.getSerializableExtra("session"));
            feedShareDialog.show();
            return;
        } else {
            return;
        }
        feedShareDialog.show();
    }
}
