/*
 * Runnable posted when the keyboard hides; it shows the grid container of selected friends again,
 * undoing ShiledFriendListFragement$2$2.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ShiledFriendListFragement$2$1 implements Runnable{
    private ShiledFriendListFragement$2 owner;

    ShiledFriendListFragement$2$1(ShiledFriendListFragement$2 o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.fragment.gridContainer.setVisibility(View.VISIBLE);
    }
}
