/*
 * Shows the same empty image and blank text; showErrorView posts it, and both loadFriends on a
 * first load and a successful friend load call that method.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;

class LbsInviteFrientsFragment$15 implements Runnable {
    private LbsInviteFrientsFragment fragment;
    LbsInviteFrientsFragment$15( LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.emptyErrorView.showEmpty(R.drawable.empty_view_image, "");
    }
}
