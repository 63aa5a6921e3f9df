/*
 * Receives the result broadcast of the friend picker and passes its "friends" mention text to the
 * owning component's updateInputText. Before doing so it filters on the "from_which" extra
 * according to the component's host context.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;

public class AtFreqFriendsComponent$FreqFriendReceiver extends BroadcastReceiver {
    private AtFreqFriendsComponent component;

    private AtFreqFriendsComponent$FreqFriendReceiver(AtFreqFriendsComponent component) {
        this.component = component;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String selectedFriendNames = intent.getStringExtra("friends");
            // A missing extra gives -1, which neither branch accepts, so the broadcast is ignored.
            int from_which = intent.getIntExtra("from_which", -1);
            // Inside InputPublisherActivity only from_which 0 updates the text; in any other
            // context only 1 does.
            if (component.context instanceof InputPublisherActivity) {
                if (from_which == 0) {
                    component.updateInputText(selectedFriendNames);
                }
            } else {
                if (from_which == 1) {
                    component.updateInputText(selectedFriendNames);
                }
            }
        }
    }
}
