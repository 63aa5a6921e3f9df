/*
 * Broadcast receiver for the message count update action that branches on an int message type
 * extra: type 0 handles the news bubble and type 5 the friend-request bubble. A bubble is shown at
 * once only while the outer fragment is in the foreground; otherwise a pending flag is set in
 * SettingManager instead. Other actions and other types do nothing.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.settingManager.SettingManager;

class NewsfeedContentFragment$12 extends BroadcastReceiver {
    private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$12(NewsfeedContentFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.meltavex.mobile.android.update_message_count".equals(action)) {
            int newCount;
            // Defaults to -1 when the extra is missing, which matches neither case.
            int messageType = intent.getIntExtra("extra_int_update_message_type",
             -1);
            switch (messageType) {
                case 0: {
                    // Falls back to the count SettingManager already holds when the intent has no
                    // news_count.
                    newCount = intent.getIntExtra("news_count", SettingManager.getInstance().getNewsCount());

                    outerFragment.horTipsBuilder.setUnreadCount(newCount);
                    if (outerFragment.isForeground) {
                        outerFragment.showFeedBubble(newCount, false);
                        SettingManager.getInstance().setNewsBubblePending(false);
                    } else {
                        SettingManager.getInstance().setNewsBubblePending(true);
                    }
                    break;
                }
                case 5: {
                    // When tipRShown is already true, the tips are not refreshed and the
                    // friend-request bubble is only marked pending, whether or not the fragment is
                    // in the foreground.
                    if (false == outerFragment.horTipsManager.tipRShown) {
                        outerFragment.horTipsBuilder.refreshTips();
                        if (SettingManager.getInstance().hasFriendRequestBubble()) {
                            if (outerFragment.isForeground) {
                                // Passes 0 and true, where the news case passes its count and
                                // false.
                                outerFragment.showFeedBubble(0, true);
                                SettingManager.getInstance().setFriendRequestBubblePending(false);
                            } else {
                                SettingManager.getInstance().setFriendRequestBubblePending(true);
                            }
                        }
                    } else {
                        SettingManager.getInstance().setFriendRequestBubblePending(true);
                    }
                    break;
                }
            }
        }
    }
}
