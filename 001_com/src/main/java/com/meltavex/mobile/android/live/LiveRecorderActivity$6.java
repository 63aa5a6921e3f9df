/*
 * Handles the relation lookup for an audience member. It clears the activity's loading flag, maps
 * the reply's relation fields onto a RelationStatus in the shared model, then posts a runnable to
 * the UI thread that fills the rest of the model and opens the audience card. A reply that is not
 * a JsonObject, or that carries an error, leaves the model unchanged and opens no card.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$6 implements INetResponse {
    final LiveRecorderActivity activity;
    final LiveRoomAudienceModel model;

    LiveRecorderActivity$6(LiveRecorderActivity outerActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        activity = outerActivity;
        model = liveRoomAudienceModel;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The loading flag is cleared before any check, so it is reset even when the reply is
        // dropped.
        LiveRecorderActivity.setLoadingAudience(activity, false);
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                // The fields are tested in a fixed order: isFriend, bhasRequestA, ahasFollowedB,
                // bhasFollowedA, then ahasRequestB, and the first one equal to 1 wins. For
                // example, isFriend 0 with both ahasFollowedB and bhasFollowedA at 1 yields
                // SINGLE_WATCH.
                if (jsonObject.getNum("isFriend") == 1) {
                    this.model.setRelationStatus(RelationStatus.DOUBLE_WATCH);
                } else if (jsonObject.getNum("bhasRequestA") == 1) {
                    this.model.setRelationStatus(RelationStatus.APPLY_WATCHED);
                } else if (jsonObject.getNum("ahasFollowedB") == 1) {
                    this.model.setRelationStatus(RelationStatus.SINGLE_WATCH);
                } else if (jsonObject.getNum("bhasFollowedA") == 1) {
                    this.model.setRelationStatus(RelationStatus.SINGLE_WATCHED);
                } else if (jsonObject.getNum("ahasRequestB") == 1) {
                    this.model.setRelationStatus(RelationStatus.APPLY_WATCH);
                } else {
                    // NO_WATCH is used when none of the five fields equals 1.
                    this.model.setRelationStatus(RelationStatus.NO_WATCH);
                }
                // The relation status is set on this thread before the runnable is posted, so the
                // UI runnable sees it when it opens the card.
                activity.runOnUiThread(new LiveRecorderActivity$6$1(this));
            }
        }
    }
}
