/*
 * Per-row click listener created in bindItemView. It wraps the row's FriendItem in a Message and
 * sends it to the fragment's handler, where PublicAccountFragment$3 opens that account's settings
 * page.
 */
package com.meltavex.mobile.android.friends;

import android.os.Message;
import android.view.View;

class PublicAccountFragment$PageDiscoveryListAdapter$1 implements View.OnClickListener {
    private FriendItem mItem;
    private PublicAccountFragment$PageDiscoveryListAdapter mAdapter;

    PublicAccountFragment$PageDiscoveryListAdapter$1(PublicAccountFragment$PageDiscoveryListAdapter pageDiscoveryListAdapter, FriendItem friendRequestItem) {
        this.mAdapter = pageDiscoveryListAdapter;
        this.mItem = friendRequestItem;
    }

    public void onClick(View view) {
        Message msg = new Message();
        msg.obj = this.mItem;
        this.mAdapter.mFragment.handler.sendMessage(msg);
    }
}
