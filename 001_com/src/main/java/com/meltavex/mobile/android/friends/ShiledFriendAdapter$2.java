/*
 * Click handler for the row's action button; it cancels the shield for its item through the
 * adapter's static bridge, since cancelShield is private.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ShiledFriendAdapter$2 implements View.OnClickListener {
    private ShiledFriendAdapter adapter;
    private ShiledFriendMode mode;

    ShiledFriendAdapter$2(ShiledFriendAdapter adapter, ShiledFriendMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ShiledFriendAdapter.callCancelShield(adapter, mode);
    }
}
