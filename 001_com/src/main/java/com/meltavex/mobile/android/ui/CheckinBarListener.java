package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.lbs.CheckInListFragment;

/**
 * 快捷栏的签到: 打开附近地点列表
 */
public class CheckinBarListener implements View.OnClickListener {

    private final Desktop desktop;

    public CheckinBarListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(View v) {
        CheckInListFragment.launchWithTitle(desktop, 383, "签到");
    }
}
