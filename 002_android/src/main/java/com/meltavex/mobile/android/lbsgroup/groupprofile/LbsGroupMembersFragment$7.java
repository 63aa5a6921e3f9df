/*
 * Any touch on the filter popup's content view closes the popup. Returning true consumes the
 * event.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.MotionEvent;
import android.view.View;

class LbsGroupMembersFragment$7 implements View.OnTouchListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$7(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.filterPopup.dismiss();
        return true;
    }
}
