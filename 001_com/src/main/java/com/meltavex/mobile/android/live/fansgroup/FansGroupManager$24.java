/*
 * Handles a reply that updates the current card. It writes fansCount, playerId and userState
 * straight into the manager's cardInfo. If result equals 1 and userState is 1, it also appends the
 * missions from fansMissionList to cardInfo.missionList and calls finishMission for the player
 * with 1.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$24 implements INetResponse {
    private FansGroupManager manager;

    FansGroupManager$24(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            boolean success;
            // These three fields are written before result is checked, so they change even when
            // result is not 1.
            this.manager.cardInfo.fansCount = (int) jsonObject.getNum("fansCount");
            this.manager.cardInfo.playerId = jsonObject.getNum("playerId");
            if (jsonObject.getNum("result") == 1) {
                success = true;
            } else {
                success = false;
            }
            this.manager.cardInfo.userState = (int) jsonObject.getNum("userState");
            if (success && this.manager.cardInfo.userState == 1) {
                JsonArray jsonArray = jsonObject.getJsonArray("fansMissionList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; jsonArray.size() > i; i++) {
                        JsonObject missionObject = (JsonObject) jsonArray.get(i);
                        FansGroupManager$FansMission fansMission = new FansGroupManager$FansMission(this.manager);
                        fansMission.parseFromJson(missionObject);
                        // Missions are appended without clearing first, so entries already in
                        // missionList stay and a repeated reply adds them again.
                        this.manager.cardInfo.missionList.add(fansMission);
                    }
                    // Runs only when at least one mission was parsed; a missing or empty list
                    // skips it.
                    this.manager.finishMission(this.manager.cardInfo.playerId, 1);
                }
            }
        }
    }
}
