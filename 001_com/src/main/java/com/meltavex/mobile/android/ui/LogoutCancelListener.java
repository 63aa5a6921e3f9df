package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 注销确认框的取消
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public LogoutCancelListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DesktopDialogs.close(desktop, dialog);
    }
}
