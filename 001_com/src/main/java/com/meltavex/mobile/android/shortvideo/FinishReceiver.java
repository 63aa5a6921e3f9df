/*
 * Closes the CutVideoActivity it was built with when it receives a broadcast.
 */
package com.meltavex.mobile.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    private CutVideoActivity activity;

    FinishReceiver(CutVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing if that activity is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
