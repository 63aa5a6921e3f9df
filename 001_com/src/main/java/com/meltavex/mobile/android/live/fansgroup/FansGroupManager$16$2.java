/*
 * Runnable posted to the application handler for pages that are not the user's own; it refreshes
 * the ranked card's members through callRefreshRankMembers.
 */
package com.meltavex.mobile.android.live.fansgroup;

class FansGroupManager$16$2 implements Runnable {
    private FansGroupManager$16 outer;

    FansGroupManager$16$2(FansGroupManager$16 outer) {
        this.outer = outer;
    }

    public void run() {
        FansGroupManager.callRefreshRankMembers(this.outer.manager);
    }
}
