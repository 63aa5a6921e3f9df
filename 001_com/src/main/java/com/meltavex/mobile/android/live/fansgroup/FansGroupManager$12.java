/*
 * Closes the member panel that sits over the ranking screen and returns to the ranking list. It
 * also empties the rank member grid.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$12 implements INetResponse {
    private FansGroupManager manager;

    FansGroupManager$12(FansGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
        // The cast assumes the reply is a JSON object.
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object, false)) {
            manager.cardInfo = new FansGroupManager$FansGroupCardInfo(manager);
            manager.cardInfo.parseFromJson(object);
        }
    }
}
