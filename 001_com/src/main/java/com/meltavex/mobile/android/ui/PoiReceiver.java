package com.meltavex.mobile.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 附近地点活动数的广播(count)
 */
public class PoiReceiver extends BroadcastReceiver {

    private final Desktop desktop;

    public PoiReceiver(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        desktop.updatePoiCount(intent.getIntExtra("count", 0));
    }
}
