package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 帮助对话框的确定
 */
public class HelpDialogListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public HelpDialogListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DesktopDialogs.close(desktop, dialog);
    }
}
