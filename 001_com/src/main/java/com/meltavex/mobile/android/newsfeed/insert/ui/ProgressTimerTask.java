/*
 * TimerTask fired on the Timer's background thread; each run posts a ProgressTickRunnable to the
 * activity's UI thread, where views may be touched.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final IntegralVideoView activity;

    ProgressTimerTask(IntegralVideoView attachedActivity) {
        this.activity = attachedActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressTickRunnable(this));
    }
}
