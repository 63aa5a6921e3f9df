/*
 * Listener for one location lookup, tied to a fragment and to a flag that says whether a
 * successful fix should reload the list. A fix is passed to the UI thread through $10$1.
 * Cancellation only hides the progress indicator. An error also ends the refreshing state and,
 * when the error text is not empty, shows it as a tip in the user list.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.text.TextUtils;

import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;

class NearbyUsersFragment$10 implements BDMapLocationImpl.LocateStatusListener {

    final NearbyUsersFragment fragment;
    final boolean refreshAfterLocate;

    NearbyUsersFragment$10(NearbyUsersFragment fragment, boolean refreshAfterLocate) {
        this.fragment = fragment;
        this.refreshAfterLocate = refreshAfterLocate;
    }

    public void onLocateCancelled() {
        this.fragment.hideProgress();
    }

    public void onLocateStarted() {
    }

    public void onLocated(double latitude, double longitude) {
        this.fragment.runOnUiThread(new NearbyUsersFragment$10$1(this, latitude, longitude));
    }

    public void onLocationError(String error) {
        this.fragment.hideProgress();
        NearbyUsersFragment.callHideRefreshing(this.fragment);
        // TextUtils.isEmpty treats null and an empty string alike, so neither one shows a tip.
        if(!TextUtils.isEmpty(error)) {
            this.fragment.mUserListView.showErrorTip(error);
        }

    }
}
