/*
 * Click handler for the whole row view; like the avatar handler it opens the profile, except for
 * uids 1703, 1704 and 1705, whose clicks are ignored.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ShiledFriendAdapter$4 implements View.OnClickListener {
    private ShiledFriendAdapter adapter;
    private ShiledFriendMode mode;

    ShiledFriendAdapter$4(ShiledFriendAdapter adapter, ShiledFriendMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode.getUid() == 1703 || mode.getUid() == 1704) {
            return;
        }
        if (mode.getUid() == 1705) {
            return;
        }
        adapter.openProfile(mode);
    }
}
