/*
 * Runnable that stops status reporting: it turns the reporter task off and stops dataSaveHelper.
 * It does nothing when the helper has not been created.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$25
  implements Runnable {

  LiveRecorderActivity$25(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void	run() {
    if (activity.dataSaveHelper != null){
      activity.alterStatusReporterTask(false);
      activity.dataSaveHelper.stopReport();
    }
  }

  private LiveRecorderActivity activity;

}
