/*
 * Click handler for the header's photo entry. It asks the base activity to pick photos with this
 * fragment as the receiver, passing 9 and 0; results come back through onPhotosPicked.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.view.View;

class NewLbsGroupFeedFragment$14 implements View.OnClickListener {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$14(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getBaseActivity().pickPhoto(this.fragment, 9, 0);
    }
}
