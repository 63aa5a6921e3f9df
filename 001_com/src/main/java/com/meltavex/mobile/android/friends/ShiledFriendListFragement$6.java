/*
 * Runnable posted by refreshList: it reloads the adapter items, dismisses the progress bar if it
 * is showing, then calls updateView to show or hide the empty view by the new count.
 */
package com.meltavex.mobile.android.friends;

class ShiledFriendListFragement$6 implements Runnable {
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$6(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void run() {
        fragment.adapter.reloadItems();
        if (fragment.isProgressBarShow()) {
            fragment.dismissProgressBar();
        }
        fragment.updateView();
    }
}
