/*
 * Carries cached stamps to the fragment's showStamps. loadStamps posts it with runOnUiThread
 * because showStamps changes views.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import java.util.List;

class MiniStampCategoryFragment$1 implements Runnable {

    MiniStampCategoryFragment$1(MiniStampCategoryFragment fragment, List stamps) {
        this.fragment = fragment;
        this.stamps = stamps;
    }

    public void run() {
        this.fragment.showStamps(this.stamps);
    }

    private MiniStampCategoryFragment fragment;
    private List stamps;
}
