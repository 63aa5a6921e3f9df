/*
 * Handles the ranking-intro response and parses it into a new RankingIntro. The manager's rankType
 * decides where it is stored: tab 0 uses defaultIntro and any other tab uses typeOneIntro. The
 * intro is then passed to callShowRankIntro. The tab is read when the response arrives, not when
 * the request was sent, so switching tabs in between stores the intro under the new tab.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$20 implements INetResponse {
    private FansGroupManager manager;

    FansGroupManager$20(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            if (this.manager.rankType == 0) {
                this.manager.defaultIntro = new FansGroupManager$RankingIntro(this.manager, (byte) 0);
                this.manager.defaultIntro.parse(jsonObject);
                FansGroupManager.callShowRankIntro(this.manager, this.manager.defaultIntro);
                return;
            }
            this.manager.typeOneIntro = new FansGroupManager$RankingIntro(this.manager, (byte) 0);
            this.manager.typeOneIntro.parse(jsonObject);
            FansGroupManager.callShowRankIntro(this.manager, this.manager.typeOneIntro);
        }
    }
}
