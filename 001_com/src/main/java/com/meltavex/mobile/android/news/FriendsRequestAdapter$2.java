/*
 * Avatar click listener that opens the requester's profile with the same two context checks as the
 * row listener, but leaves the row background alone.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

 class FriendsRequestAdapter$2 implements View.OnClickListener{
    FriendsRequestAdapter$2(FriendsRequestAdapter adapter, NewsFriendItem item) {
        this.adapter = adapter;
        this.item = item;

    }
    private FriendsRequestAdapter adapter;
    private NewsFriendItem item;
    @Override
    public void onClick(View v) {
        // In multi-select mode (-1002), getView and bindView replace this listener with the select
        // listener, so it acts only in the other modes.
        if (this.adapter.context instanceof DesktopActivity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((DesktopActivity) this.adapter.context, userId, item.getUserName(), true);
        }
        if (this.adapter.context instanceof TerminalIAcitvity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((TerminalIAcitvity) this.adapter.context, userId, item.getUserName(), true);
        }
    }


}
