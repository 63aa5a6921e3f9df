/*
 * Smoothly scrolls the selected-users scroll view to the x position of the grid's right edge,
 * bringing the end of the grid into view.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$12 implements Runnable {

    private NearbyUsersFragment fragment;
    NearbyUsersFragment$12(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override   // java.lang.Runnable
    public void run() {
        this.fragment.selectedScrollView.smoothScrollTo(this.fragment.selectedGridView.getRight(), 0);
    }
}
