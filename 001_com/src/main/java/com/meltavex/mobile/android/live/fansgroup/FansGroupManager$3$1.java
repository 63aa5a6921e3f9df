/*
 * Handles the reply to a join request. On success it shows joinLayout and reloads the current card
 * through callLoadCurrentCard with false. On error nothing changes.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FansGroupManager$3$1 implements INetResponse {
    private FansGroupManager$3 outer;

    FansGroupManager$3$1(FansGroupManager$3 outer) {
        this.outer = outer;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            this.outer.manager.joinLayout.setVisibility(View.VISIBLE);
            FansGroupManager.callLoadCurrentCard(this.outer.manager, false);
        }
    }
}
