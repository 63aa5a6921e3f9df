/*
 * Follow bar click: sends the follow request only when the network is available; otherwise it
 * shows the network error toast.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class AccountFragment$7 implements View.OnClickListener {
    private AccountFragment fragment;

    AccountFragment$7(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Methods.isNetworkAvailable()) {
            AccountFragment.followAccountOf(fragment);
        } else {
            Methods.showToast(R.string.network_request_error, false);
        }
    }
}
