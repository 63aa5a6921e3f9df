/*
 * Builds one status report from roomInfo, currentDuration and the current clock, then sends it
 * through dataSaveHelper.
 */
package com.meltavex.mobile.android.live;

class LiveRecorderActivity$27
  implements Runnable {

  LiveRecorderActivity$27(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void run() {
    // The flags are checked again because this runnable can run after the loop's check, once the
    // activity has stopped.
    if (!activity.running || activity.destroyed) {
      return;
    }

    activity.dataSaveHelper.beginReport();
    activity.dataSaveHelper.putString("activityID", activity.roomInfo.activityId);
    activity.dataSaveHelper.putString("letvUserId", activity.roomInfo.letvUserId);
    activity.dataSaveHelper.putLong("liveRoomID", activity.roomInfo.roomId);
    activity.dataSaveHelper.putString("SSID", activity.roomInfo.ssId);
    // calculateTime is the tick count that LiveRecorderActivity$11$1 adds to, one per second.
    activity.dataSaveHelper.putLong("calculateTime", activity.currentDuration);
    activity.dataSaveHelper.putLong("currentTime", System.currentTimeMillis());

    // Checked once more just before sending, so a report is not sent if a flag changed while it
    // was being filled.
    if (!activity.running || activity.destroyed) {
      return;
    }

    activity.dataSaveHelper.sendReport();
  }

  private LiveRecorderActivity activity;

}
