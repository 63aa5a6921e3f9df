/*
 * Ignore-button listener, the counterpart of the accept listener: it passes the same id, the
 * holder's three buttons and the item to the controller's ignoreFriendRequest, and it needs the
 * adapter's fragment to be attached to its activity.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class FriendsRequestAdapter$4 implements View.OnClickListener{
    FriendsRequestAdapter$4(FriendsRequestAdapter adapter,NewsFriendItem item, FriendsRequestAdapter$ViewHolder vh){
        this.adapter= adapter;
        this.item = item;
        this.vh = vh;
    }
    private FriendsRequestAdapter adapter;
    private NewsFriendItem item;
    private FriendsRequestAdapter$ViewHolder vh;
    @Override
    public void onClick(View v) {
        ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getRequestController().ignoreFriendRequest(item.getUserId().longValue(), vh.acceptButton, vh.ignoreButton,
                vh.statusButton, item);
    }
}
