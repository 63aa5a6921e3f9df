package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 退出确认框上按返回键: 关闭对话框
 */
public class ExitKeyListener implements DialogInterface.OnKeyListener {

    private final Desktop desktop;

    public ExitKeyListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return DesktopDialogs.onBackKey(desktop, dialog, keyCode, event);
    }
}
