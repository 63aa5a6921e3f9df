/*
 * Shows the empty image with blank text; setEmpty posts it after it clears the adapter rows, so
 * the image replaces a list that is already empty.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;

class LbsInviteFrientsFragment$14 implements Runnable {
    private LbsInviteFrientsFragment fragment;
    LbsInviteFrientsFragment$14( LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.emptyErrorView.showEmpty(R.drawable.empty_view_image, "");
    }
}
