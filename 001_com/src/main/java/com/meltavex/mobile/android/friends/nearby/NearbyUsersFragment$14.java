/*
 * Touch listener that dismisses the fragment's filter popup on any touch. It returns true, which
 * consumes the event so the touched view does not handle it further.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.MotionEvent;
import android.view.View;

class NearbyUsersFragment$14 implements View.OnTouchListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$14(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.fragment.filterPopup.dismiss();
        return true;
    }
}
