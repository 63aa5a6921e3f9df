/*
 * Runnable posted by updateSelection that smoothly scrolls the strip of selected avatars to the
 * grid's right edge, so the newest pick and the add icon stay in view.
 */
package com.meltavex.mobile.android.friends;

class ShiledFriendListFragement$10 implements Runnable {
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$10(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void run() {
        fragment.gridScrollView.smoothScrollTo(
                fragment.selectGrid.getRight(), 0);
    }
}
