/*
 * Runnable holding one UI step: it shows the default content of the fragment's empty-state view
 * when the task runs.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$6 implements Runnable {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$6(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.emptyErrorView.showDefault();
    }
}
