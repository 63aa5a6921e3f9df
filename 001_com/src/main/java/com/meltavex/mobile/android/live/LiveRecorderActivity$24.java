/*
 * Handles the room-state check. A nonzero room_state means the live has ended: the handler shows a
 * toast, releases the activity's resources and returns to the desktop activity. An invalid session
 * also returns to the desktop, but with no toast and no release.
 */
package com.meltavex.mobile.android.live;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$24 implements INetResponse {

  LiveRecorderActivity$24(LiveRecorderActivity activity){
    this.activity = activity;
  }
  
  public void response(INetRequest request, JsonValue response) {
    // The raw response is logged before the cast below.
    Methods.logInfo("LiveRoomState", response.toString());
    JsonObject json = (JsonObject) response;
    if (LiveMethods.noError(request, json)) {
      long state = json.getNum("room_state");
      // Only 0 keeps the room open, and any other value ends it.
      if(state!=0){
        Methods.showToast("本次直播已经结束~", true);
        // Resources are released before the new activity starts and this one finishes.
        activity.releaseResources();
        Intent intent = new Intent(activity, NewDesktopActivity.class);
        activity.startActivity(intent);
        activity.finish();
      }
    } else if (Methods.isSessionInvalid(json)) {
        Intent intent = new Intent(activity, NewDesktopActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
  }
  
  private LiveRecorderActivity activity;

}
