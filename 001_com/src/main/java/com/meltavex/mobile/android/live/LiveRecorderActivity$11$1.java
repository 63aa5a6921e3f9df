/*
 * Chronometer tick listener that adds one to the activity's currentDuration on each tick and shows
 * the formatted value on the chronometer and in roomInfo.durationText.
 */
package com.meltavex.mobile.android.live;

import android.widget.Chronometer;

class LiveRecorderActivity$11$1
  implements Chronometer.OnChronometerTickListener {

  LiveRecorderActivity$11$1(LiveRecorderActivity$11 runnable){
    this.runnable$11 = runnable;
  }

  public void	onChronometerTick(Chronometer chronometer) {
    // The duration counts ticks rather than reading the clock, and the Chronometer ticks once a
    // second.
    this.runnable$11.activity.currentDuration += 1L;

    chronometer.setText(LiveRecorderActivity.formatDuration(this.runnable$11.activity.currentDuration));

    // roomInfo can be null here, and then only the chronometer text is updated.
    if (this.runnable$11.activity.roomInfo != null){
      this.runnable$11.activity.roomInfo.durationText = LiveRecorderActivity.formatDuration(this.runnable$11.activity.currentDuration);
    }
  }

  private LiveRecorderActivity$11 runnable$11;

}
