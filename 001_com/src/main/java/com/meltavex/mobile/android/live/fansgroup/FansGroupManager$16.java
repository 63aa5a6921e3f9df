/*
 * Parses one page of fan entries from groupFansInfoList and appends each to a card's fansList.
 * After each entry it posts a Runnable to the application handler so the matching member view
 * refreshes. The list is never cleared here, so successive pages add up to the full list.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Handles one page of fans. isSelf decides whether entries go to cardInfo or to rankCardInfo.
 */
class FansGroupManager$16 implements INetResponse {
    /**
     * Final and package-visible so the nested Runnables can reach the manager through
     * outer.manager.
     */
    final FansGroupManager manager;
    private boolean isSelf;

    FansGroupManager$16(FansGroupManager fansGroupManager, boolean isSelf) {
        this.manager = fansGroupManager;
        this.isSelf = isSelf;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // An error response parses and posts nothing, so both lists keep their current entries.
        if (Methods.noError(iNetRequest, jsonObject)) {
            // A missing or empty array adds nothing and posts no refresh.
            JsonArray jsonArray = jsonObject.getJsonArray("groupFansInfoList");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; jsonArray.size() > i; i++) {
                    JsonObject fansObject = (JsonObject) jsonArray.get(i);
                    FansGroupManager$FansInfo fansInfo = new FansGroupManager$FansInfo(this.manager, (byte) 0);
                    fansInfo.parseFromJson(fansObject);
                    if (this.isSelf) {
                        this.manager.cardInfo.fansList.add(fansInfo);
                        // A refresh is posted for every parsed entry, not once per page: a page of
                        // 10 fans queues 10 updateMemberList calls.
                        RenrenApplication.getApplicationHandler().post(new FansGroupManager$16$1(this));
                    } else {
                        this.manager.rankCardInfo.fansList.add(fansInfo);
                        RenrenApplication.getApplicationHandler().post(new FansGroupManager$16$2(this));
                    }
                }
            }
        }
    }
}
