package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 退出确认框的取消
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public ExitCancelListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DesktopDialogs.close(desktop, dialog);
    }
}
