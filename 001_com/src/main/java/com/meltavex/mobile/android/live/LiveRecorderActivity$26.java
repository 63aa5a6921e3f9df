/*
 * Background loop that posts one LiveRecorderActivity$27 report to the UI thread every 5 seconds
 * while the activity is running and not destroyed.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$26
  implements Runnable {

  LiveRecorderActivity$26(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void	run() {
    // Both flags are checked on each pass, so the loop ends at most one sleep after either flag
    // changes.
    while (activity.running && (!activity.destroyed)) {
      activity.runOnUiThread(new LiveRecorderActivity$27(activity));
      try {
        Thread.sleep(5 * 1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  private LiveRecorderActivity activity;

}
