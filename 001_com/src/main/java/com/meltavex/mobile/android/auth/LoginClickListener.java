package com.meltavex.mobile.android.auth;

import android.view.View;

/**
 * The login button of RRAuthenticatorActivity.
 */
class LoginClickListener implements View.OnClickListener {
    private final RRAuthenticatorActivity activity;

    LoginClickListener(RRAuthenticatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogin();
    }
}
