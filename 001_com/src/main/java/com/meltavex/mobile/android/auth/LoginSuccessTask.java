package com.meltavex.mobile.android.auth;

import android.widget.Toast;

/**
 * Run on the UI thread after a successful login of RRAuthenticatorActivity.
 */
class LoginSuccessTask implements Runnable {
    private final RRAuthenticatorActivity activity;

    LoginSuccessTask(RRAuthenticatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
