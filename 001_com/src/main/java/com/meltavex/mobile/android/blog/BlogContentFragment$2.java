/*
 * Reacts to a broadcast for sharing a feed message into chat. It acts only when the intent's model
 * extra equals the hash code of the fragment's likeData; it then fills a FeedShareDialog from the
 * intent and shows it.
 */
package com.meltavex.mobile.android.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;

import java.util.ArrayList;

class BlogContentFragment$2 extends BroadcastReceiver {
    private BlogContentFragment fragment;

    BlogContentFragment$2(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so it matches only if likeData hashes to 0.
        int likeModelHashCode = intent.getIntExtra("model", 0);
        if (this.fragment.likeData.hashCode() == likeModelHashCode) {
            MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
            FeedShareDialog d = new FeedShareDialog(this.fragment.mActivity);
            String target = intent.getStringExtra("target_type");
            if ("contacts".equals(target)) {
                d.setContactsData(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
            } else if ("room".equals(target)) {
                d.setRoomData(messageHistory, (Room) intent.getSerializableExtra("room"));
            } else {
                if ("session".equals(target)) {
                    d.setSessionData(messageHistory, (Session) intent.getSerializableExtra("session"));
                    d.show();
                }
                return;
            }
            d.show();
        }
    }
}
