/*
 * Runnable that makes the title's right icon clickable again when it runs, so clicks on that icon
 * work again.
 */
package com.meltavex.mobile.android.friends.nearby;

class NearbyUsersFragment$8$2$1 implements Runnable {

    private NearbyUsersFragment$8$2 outer;

    NearbyUsersFragment$8$2$1(NearbyUsersFragment$8$2 outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.outer.fragment.titleRightIcon.setClickable(true);
    }
}
