package com.meltavex.mobile.android.live;

class LiveRecorderActivity$27
  implements Runnable {

  LiveRecorderActivity$27(LiveRecorderActivity activity){
    this.activity = activity;
  }

  /**
   * State is checked before the report is built and again before sending. If the second check
   * fails, the begun report is not sent. calculateTime is in seconds and currentTime in
   * milliseconds.
   */
  public void run() {
    if (!activity.running || activity.destroyed) {
      return;
    }

    activity.statusReporter.beginReport();
    activity.statusReporter.putString("activityID", activity.roomInfo.activityId);
    activity.statusReporter.putString("letvUserId", activity.roomInfo.letvUserId);
    activity.statusReporter.putLong("liveRoomID", activity.roomInfo.roomId);
    activity.statusReporter.putString("SSID", activity.roomInfo.ssId);
    activity.statusReporter.putLong("calculateTime", activity.elapsedSeconds);
    activity.statusReporter.putLong("currentTime", System.currentTimeMillis());

    if (!activity.running || activity.destroyed) {
      return;
    }

    activity.statusReporter.sendReport();
  }

  private LiveRecorderActivity activity;

}
