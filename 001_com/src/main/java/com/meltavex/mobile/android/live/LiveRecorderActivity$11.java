/*
 * Runnable that sets the tick listener on the activity's timer, starts the timer and then makes it
 * visible.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$11 implements Runnable {
  
  final LiveRecorderActivity activity;
  
  LiveRecorderActivity$11(LiveRecorderActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // The listener is set before start() so that no tick happens without being counted.
    activity.timer.setOnChronometerTickListener(new LiveRecorderActivity$11$1(this));
    activity.timer.start();
    activity.timer.setVisibility(View.VISIBLE);
  }

}
