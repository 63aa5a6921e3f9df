/*
 * Popup dismiss listener whose callback does nothing, so closing the popup has no side effects.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.widget.PopupWindow;

class NearbyUsersFragment$13 implements PopupWindow.OnDismissListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$13(NearbyUsersFragment fragment) {
    }

    public void onDismiss() {
    }
}
