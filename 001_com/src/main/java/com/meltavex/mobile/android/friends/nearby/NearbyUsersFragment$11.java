/*
 * Click handler that removes the stored location and marks the agreement as not accepted. It then
 * hides the title's right icon, reloads the data, shows a confirmation toast and pops the fragment
 * off the activity.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

// 清除位置信息
class NearbyUsersFragment$11 implements View.OnClickListener {

    private NearbyUsersFragment fragment;

    NearbyUsersFragment$11(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override   // android.view.View$OnClickListener
    public void onClick(View v) {
        NearbyUsersFragment.callRemoveLocationInfo(this.fragment);
        // Clearing the flag undoes what the $4 handler sets when the agreement is accepted.
        NearbyUsersFragment.setAgreementAccepted(false);
        this.fragment.titleRightIcon.setVisibility(View.GONE);
        NearbyUsersFragment.callLoadData(this.fragment);
        Methods.showToast("已清除我的地理位置", false);
        this.fragment.getActivity().popFragment();
    }
}
