package com.meltavex.mobile.android.auth;

import android.widget.Toast;

/**
 * Run on the UI thread after a failed login of RRAuthenticatorActivity: the password is cleared
 * for another try.
 */
class LoginFailureTask implements Runnable {
    private final RRAuthenticatorActivity activity;

    LoginFailureTask(RRAuthenticatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        if (activity.passwordField != null) {
            activity.passwordField.setText("");
        }
        Toast.makeText(activity, "登录失败，请检查帐号与密码", Toast.LENGTH_SHORT).show();
    }
}
