package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 标题栏弹出菜单: 0 刷新, 1 设置, 2 帮助, 3 注销, 4 退出
 */
public class TitlePopupListener implements DialogInterface.OnClickListener {

    private final Desktop desktop;

    public TitlePopupListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
        case 0:
            desktop.loaded.set(false);
            desktop.refresh();
            break;
        case 1:
            desktop.openSettings();
            break;
        case 2:
            desktop.showDialog(2);
            break;
        case 3:
            desktop.showDialog(1);
            break;
        case 4:
            desktop.showDialog(5);
            break;
        default:
            break;
        }
    }
}
