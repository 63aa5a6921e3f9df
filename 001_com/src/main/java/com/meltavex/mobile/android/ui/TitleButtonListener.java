package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 标题栏右边按钮: 弹出标题菜单
 */
public class TitleButtonListener implements View.OnClickListener {

    private final Desktop desktop;

    public TitleButtonListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(View v) {
        desktop.showDialog(4);
    }
}
