/*
 * Response wrapper that takes the "content" string from a successful result and passes it to the
 * activity's shartApp.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class LiveRecorderActivity$23
  extends INetResponseWrapperForLive {

  LiveRecorderActivity$23(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public final void onResult(INetRequest request, JsonObject response) {
    // A null response or one without "content" is ignored, and shartApp is not called.
    if (response != null && response.containsKey("content"))
    {
      final String jsMessage = response.getString("content");
      activity.shartApp(jsMessage);
    }
  }

  private LiveRecorderActivity activity;

}
