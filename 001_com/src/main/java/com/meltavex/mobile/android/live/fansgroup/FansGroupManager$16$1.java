/*
 * Runnable posted to the application handler by the fans-page handler when isSelf is true; it
 * calls updateMemberList.
 */
package com.meltavex.mobile.android.live.fansgroup;

class FansGroupManager$16$1 implements Runnable {
    private FansGroupManager$16 outer;

    FansGroupManager$16$1(FansGroupManager$16 outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.manager.updateMemberList();
    }
}
