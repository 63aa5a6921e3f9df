/*
 * Runnable that only hides the fragment's progress indicator when it runs.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$8$1 implements Runnable {

    private NearbyUsersFragment$8 outer;

    NearbyUsersFragment$8$1(NearbyUsersFragment$8 outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.fragment.hideProgress();
    }
}
