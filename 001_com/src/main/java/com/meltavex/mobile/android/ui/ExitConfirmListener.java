package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 退出确认框的确定
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public ExitConfirmListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        desktop.exit();
    }
}
