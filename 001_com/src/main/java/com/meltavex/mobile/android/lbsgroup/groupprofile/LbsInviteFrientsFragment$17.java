/*
 * Scrolls the selected-friends strip to its right end so the newest avatar and the add cell stay
 * in view; refreshSelectedView posts it 10 ms after it resizes the grid.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsInviteFrientsFragment$17 implements Runnable {
    private LbsInviteFrientsFragment fragment;
    LbsInviteFrientsFragment$17( LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.selectedScroll.smoothScrollTo(fragment.selectedGrid.getRight(), 0);
    }
}
