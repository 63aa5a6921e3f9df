/*
 * Handles the reply to a mission request. On a successful reply it sets the given mission's status
 * to 1. The constructor keeps only the mission and leaves the manager field unset; no views are
 * touched here.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$23 implements INetResponse {
    private FansGroupManager manager;
    private FansGroupManager$FansMission mission;

    FansGroupManager$23(FansGroupManager fansGroupManager, FansGroupManager$FansMission fansMission) {
        this.mission = fansMission;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue, false)) {
            this.mission.status = 1;
        }
    }
}
