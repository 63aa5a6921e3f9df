/*
 * Posted to the UI thread by MiniStampCategoryFragment$3 to pass the parsed stamps, which may be
 * an empty list, to the fragment's showStamps.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampCategoryFragment$3$1 implements Runnable {

    MiniStampCategoryFragment$3$1(MiniStampCategoryFragment$3 miniStampCategoryFragment$3, List stamps) {
        this.outer = miniStampCategoryFragment$3;
        this.stamps = stamps;
    }

    public void run() {
        this.outer.fragment.showStamps(this.stamps);
    }

    private MiniStampCategoryFragment$3 outer;
    private List stamps;
}
