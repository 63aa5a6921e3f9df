/*
 * Runnable holding one UI step: it hides the fragment's empty-state or error view when the task
 * runs.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$5 implements Runnable {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$5(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.emptyErrorView.hide();
    }
}
