/*
 * Runnable posted when the keyboard shows; it hides the grid container of selected friends until
 * ShiledFriendListFragement$2$1 shows it again.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ShiledFriendListFragement$2$2 implements Runnable{
    private ShiledFriendListFragement$2 owner;

    ShiledFriendListFragement$2$2(ShiledFriendListFragement$2 o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.fragment.gridContainer.setVisibility(View.GONE);
    }
}
