/*
 * Receives the gift ranking response. On success it stores has_more, parses recordList into the
 * fragment's shared personList and posts GiftRankingFragment$1$1 with runOnUiThread; on failure it
 * posts GiftRankingFragment$1$2 instead.
 */
package com.meltavex.mobile.android.gift.ui;

import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GiftRankingFragment$1 implements INetResponse {
    final GiftRankingFragment fragment;

    GiftRankingFragment$1(GiftRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
        new StringBuilder("rankingResponse: ").append(jsonValue.toJsonString());
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(req, object)) {
            // Kept as a plain int; the load-more listener and the success runnable treat only the
            // value 1 as more pages.
            fragment.hasMore = (int) object.getNum("has_more");
            // isRefresh goes to the parser so it can tell a pull-down reload from an appended
            // page. The list is filled before the UI runnable is posted, so that runnable sees the
            // new entries.
            LiveRoomGiftRankingHelper.parsePersonList(object.getJsonArray("recordList"), fragment.personList, fragment.isRefresh);
            fragment.runOnUiThread(new GiftRankingFragment$1$1(this));
        } else {
            fragment.runOnUiThread(new GiftRankingFragment$1$2(this));
        }
    }
}
