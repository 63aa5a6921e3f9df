package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Ranking-list reply. giftRankingList is filled on the network thread, and the adapter is updated
 * afterwards on the UI thread. A reply that is not a JsonObject is dropped with no callback.
 */
class LiveRecorderActivity$38 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$38(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // Runs before the error check, so it runs on success and on failure alike.
            LiveRecorderActivity.setCanRefresh(activity, true);
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                // has_more is cast to int and passed to the UI runnable.
                int num = (int) jsonObject.getNum("has_more");
                LiveRoomGiftRankingHelper.parsePersonList(jsonObject.getJsonArray("recordList"), activity.giftRankingList, activity.isRefresh);
                activity.runOnUiThread(new LiveRecorderActivity$38$1(this, num));
                return;
            }
            activity.runOnUiThread(new LiveRecorderActivity$38$2(this));
        }
    }
}
