package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 桌面对话框共用: 关掉对话框并清除"对话框显示中"
 */
final class DesktopDialogs {

    static void close(Desktop desktop, DialogInterface dialog) {
        desktop.dialogShowing.set(false);
        dialog.dismiss();
    }

    /** 返回键关闭对话框 */
    static boolean onBackKey(Desktop desktop, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            close(desktop, dialog);
            return true;
        }
        return false;
    }

    private DesktopDialogs() {
    }
}
