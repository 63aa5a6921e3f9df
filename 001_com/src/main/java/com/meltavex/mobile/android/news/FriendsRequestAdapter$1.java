/*
 * Click listener for a whole friend-request row: it opens the requester's profile through
 * ProfileContentFragment.openWithFlag when the adapter's context is a DesktopActivity or a
 * TerminalIAcitvity, then resets the row background to common_list_item_bg.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class FriendsRequestAdapter$1 implements View.OnClickListener {
    FriendsRequestAdapter$1(FriendsRequestAdapter adapter, NewsFriendItem item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.itemView = view;
    }
    private FriendsRequestAdapter adapter;
    private NewsFriendItem item ;
    private View itemView;
    @Override
    public void onClick (View v) {
        // The two type checks run independently. With any other context no profile opens, but the
        // background reset below still runs.
        if (this.adapter.context instanceof DesktopActivity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((DesktopActivity) this.adapter.context, userId, item.getUserName(), true);
        }
        if (this.adapter.context instanceof TerminalIAcitvity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((TerminalIAcitvity) this.adapter.context, userId, item.getUserName(), true);
        }
        itemView.setBackgroundResource(R.drawable.common_list_item_bg);
    }
}
