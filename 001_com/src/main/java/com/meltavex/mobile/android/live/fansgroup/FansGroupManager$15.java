package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$15 implements INetResponse {
    private FansGroupManager manager;
    private boolean isRanking;

    FansGroupManager$15(FansGroupManager fansGroupManager, boolean isRanking) {
        // Handles the card-info response. On success cardInfo is replaced by a newly parsed
        // card, not updated in place, and isRanking is passed on to showCardInfo. On failure the
        // old card stays.
        this.manager = fansGroupManager;
        this.isRanking = isRanking;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.manager.cardInfo = new FansGroupManager$FansGroupCardInfo(this.manager);
            this.manager.cardInfo.parseFromJson(jsonObject);
            FansGroupManager.callPostRefresh(this.manager, this.isRanking);
        }
    }
}
