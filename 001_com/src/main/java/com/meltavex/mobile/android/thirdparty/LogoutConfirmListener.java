package com.meltavex.mobile.android.thirdparty;

import android.content.DialogInterface;

import com.meltavex.mobile.android.loginB.register.ui.AccountManagerFragment;

/**
 * "确定": the notifications of the account are cancelled, the push service stops, the account is
 * logged out and the screen closes.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final LogoutConfirmActivity activity;

    public LogoutConfirmListener(LogoutConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutConfirmActivity.runCleanup(activity);
        LogoutConfirmActivity.stopLogoutService(activity);
        AccountManagerFragment.logoutAndClearData();
        dialog.dismiss();
        activity.finish();
    }
}
