/*
 * Click handler on the live popup. It clears the fragment's live-tip flag, starts live video for
 * the room and player ids stored on the fragment, and closes the popup.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.live.LiveVideoActivity;

class NewsfeedContentFragment$37 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$37(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showLiveTip = false;
        LiveVideoActivity.startWithPlayer(this.fragment.getActivity(), this.fragment.liveRoomId, this.fragment.playerId);
        this.fragment.livePopup.dismiss();
    }
}
