/*
 * Network callback that fills the audience model passed to its constructor with the user's counts,
 * id, name, head URL and extra fields from the response.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$3 implements INetResponse {

	LiveRecorderActivity$3(LiveRecorderActivity activity, LiveRoomAudienceModel model) {
    // The model is changed in place, so whoever holds the same reference sees the filled fields.
    // If the response has an error, the model is left as it was.
    this.model = model;
  }

  public final void response(INetRequest request, JsonValue response) {
    JsonObject json = (JsonObject) response;
    if (LiveMethods.noError(request, json)) {
      // The counts are read as numbers and narrowed to int.
      this.model.subCount = (int) json.getNum("sub_count");
      this.model.pubCount = (int) json.getNum("pub_count");
      this.model.likedCount = (int) json.getNum("liked_count");
      this.model.userId = json.getNum("user_id");

      this.model.name = json.getString("user_name");
      this.model.headUrl = json.getString("head_url");
      // fillExtra reads any further fields from the same response object.
      this.model.fillExtra(json);
    }
  }
  
  private LiveRecorderActivity activity;
  private LiveRoomAudienceModel model;

}
