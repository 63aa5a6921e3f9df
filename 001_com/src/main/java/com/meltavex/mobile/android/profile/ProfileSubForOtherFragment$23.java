/*
 * Receives a broadcast carrying a feed message and a share target, and opens a FeedShareDialog
 * over the fragment's baseActivity filled in for that target. The "target_type" extra picks which
 * setter gets its matching extra: a contact list for "contacts", a Room for "room" or a Session
 * for "session".
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;

import java.util.ArrayList;

class ProfileSubForOtherFragment$23 extends BroadcastReceiver {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$23(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
        FeedShareDialog feedShareDialog = new FeedShareDialog(this.fragment.baseActivity);
        String stringExtra = intent.getStringExtra("target_type");
        if ("contacts".equals(stringExtra)) {
            feedShareDialog.setContactsData(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
        } else if ("room".equals(stringExtra)) {
            feedShareDialog.setRoomData(messageHistory, (Room) intent.getSerializableExtra("room"));
        } else if ("session".equals(stringExtra)) {
            feedShareDialog.setSessionData(messageHistory, (Session) intent.getSerializableExtra("session"));
            // The session branch shows the dialog and returns itself, while the other two known
            // types fall through to the show call below, so each of them shows the dialog once.
            feedShareDialog.show();
            return;
        } else {
            // Any other target_type, including a missing one, returns without showing anything,
            // and the dialog built above is dropped.
            return;
        }
        feedShareDialog.show();
    }
}
