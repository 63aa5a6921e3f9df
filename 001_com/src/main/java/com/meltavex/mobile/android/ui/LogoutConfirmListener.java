package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 注销确认框的确定
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public LogoutConfirmListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        desktop.logout();
    }
}
