/*
 * Dialog click listener that opens RecommendFriendsFragment through
 * CommonResizeActivity.startFragment, whichever button was pressed.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.CommonResizeActivity;

class WelcomeActivity$7 implements DialogInterface.OnClickListener {
    private WelcomeActivity activity;

    WelcomeActivity$7(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // The fragment receives 3 under the key "where" in its arguments bundle.
        bundle.putInt("where", 3);
        CommonResizeActivity.startFragment(this.activity, RecommendFriendsFragment.class, bundle, -1, true, false, -1);
    }
}
