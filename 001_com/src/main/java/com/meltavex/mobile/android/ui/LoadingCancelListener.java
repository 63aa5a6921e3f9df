package com.meltavex.mobile.android.ui;

import android.content.DialogInterface;

/**
 * 取消加载框: 不再算作忙
 */
public class LoadingCancelListener implements DialogInterface.OnCancelListener {

    private final Desktop desktop;

    public LoadingCancelListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        desktop.busy.set(false);
    }
}
