/*
 * Network callback for the audience list. It reads "view_count" and parses each
 * "roomUserInfoResponseList" entry into a LiveRoomAudienceModel. Both results then go to
 * LiveRecorderActivity$2$1, which applies them on the UI thread.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 获取观众列表
 */
class LiveRecorderActivity$2 implements INetResponse {

  LiveRecorderActivity$2(LiveRecorderActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void response(INetRequest request, JsonValue response) {
    JsonObject json = (JsonObject) response;
    if (LiveMethods.noError(request, json)) {
      // The count is captured as a final local so the runnable gets a fixed value.
      final long viewerCount = json.getNum("view_count");
      JsonArray userListArray = json.getJsonArray("roomUserInfoResponseList");
      // A fresh list is built for each response, so the runnable receives its own snapshot and is
      // not affected by later responses.
      final ArrayList audienceList = new ArrayList();
      audienceList.clear();
      // If the array is missing, the list stays empty and is still posted. This clears the shown
      // audience but keeps the new count.
      if (userListArray != null) {
        int len = userListArray.size();
        for (int i = 0; i < len; i++) {
          JsonObject userObject = (JsonObject) userListArray.get(i);
          LiveRoomAudienceModel user = LiveRoomAudienceModel.parseModel(userObject);
          audienceList.add(user);
        }
      }
      
      // All view and adapter changes are posted through runOnUiThread rather than made in this
      // callback.
      this.activity.runOnUiThread(new LiveRecorderActivity$2$1(this, viewerCount, audienceList));
    }
  }
  
  final LiveRecorderActivity activity;

}
