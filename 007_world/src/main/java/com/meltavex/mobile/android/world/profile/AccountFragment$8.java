/*
 * Back button click: returns through the hosting base activity's goBack.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class AccountFragment$8 implements View.OnClickListener {
    private AccountFragment fragment;

    AccountFragment$8(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().goBack();
    }
}
