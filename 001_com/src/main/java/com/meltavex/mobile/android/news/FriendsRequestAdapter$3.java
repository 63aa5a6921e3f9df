/*
 * Accept-button listener for a pending request (mode 0): it hands the requester id, the holder's
 * accept, ignore and status buttons and the item to acceptFriendRequest on the request controller
 * of the NewsFragment reached through the adapter's fragment.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class FriendsRequestAdapter$3 implements View.OnClickListener{
    FriendsRequestAdapter$3(FriendsRequestAdapter adapter, NewsFriendItem item,FriendsRequestAdapter$ViewHolder vh){
        this.adapter = adapter;
        this.item = item;
        this.vh = vh;
    }
    private FriendsRequestAdapter adapter;
    private NewsFriendItem item;
    private FriendsRequestAdapter$ViewHolder vh;
    @Override
    public void onClick(View v) {
        ((NewsFragment) (android.app.Activity) this.adapter.fragment.getActivity()).getRequestController().acceptFriendRequest(item.getUserId().longValue(), vh.acceptButton, vh.ignoreButton,
                vh.statusButton, item);
    }
}
