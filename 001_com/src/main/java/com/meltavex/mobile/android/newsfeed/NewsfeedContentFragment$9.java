/*
 * Stores live-broadcast details from an intent on the fragment and sets the live tip flag. The
 * player and room ids are parsed from text, and the player name and title are copied as given. The
 * bubble is shown at once only when the fragment's activity reports a NewsfeedContentFragment as
 * its top fragment; otherwise only the flag is set.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class NewsfeedContentFragment$9 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$9(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String playerIdText = intent.getStringExtra("playerId");
        String liveRoomIdText = intent.getStringExtra("liveRoomId");
        if (!TextUtils.isEmpty(playerIdText)) {
            // A blank id keeps the field's earlier value. Text that Long.valueOf cannot parse is
            // logged and also keeps the earlier value. For example, " 42 " becomes 42 after trim.
            try {
                this.fragment.playerId = Long.valueOf(playerIdText.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(liveRoomIdText)) {
            try {
                this.fragment.liveRoomId = Long.valueOf(liveRoomIdText.trim());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        NewsfeedContentFragment.setPlayerName(this.fragment, intent.getStringExtra("playerName"));
        this.fragment.liveTitle = intent.getStringExtra("title");
        if (this.fragment.getActivity().getTopFragment() instanceof NewsfeedContentFragment) {
            this.fragment.showLiveTip = true;
            this.fragment.showLiveBubble();
            return;
        }
        this.fragment.showLiveTip = true;
    }
}
