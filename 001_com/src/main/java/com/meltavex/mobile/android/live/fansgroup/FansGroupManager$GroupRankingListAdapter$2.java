/*
 * Handles the reply to the group card request. When Methods.noError accepts the response, it
 * parses a fresh card into the manager's rankCardInfo and then calls postShowGroupCard. The card
 * is stored first so the display step reads the new data. On error nothing changes, and any
 * previous card stays in place.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$GroupRankingListAdapter$2 implements INetResponse {
    private FansGroupManager$GroupRankingListAdapter adapter;

    FansGroupManager$GroupRankingListAdapter$2(FansGroupManager$GroupRankingListAdapter adapter) {
        this.adapter = adapter;
    }

    public void response(INetRequest request, JsonValue value, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) value;
        if (Methods.noError(request, jsonObject)) {
            this.adapter.fansGroupManager.rankCardInfo = new FansGroupManager$FansGroupCardInfo(this.adapter.fansGroupManager);
            this.adapter.fansGroupManager.rankCardInfo.parseFromJson(jsonObject);
            // 请求到数据加载view
            FansGroupManager$GroupRankingListAdapter.postShowGroupCard(this.adapter);
        }
    }
}
