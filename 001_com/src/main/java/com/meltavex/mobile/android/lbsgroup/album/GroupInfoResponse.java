/*
 * Handles the group-info reply. An identity of 1 or 2 calls setCanManage(true), and the parsed
 * GroupInfo is passed to GroupManager.INSTANCE.updateGroup.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GroupInfoResponse implements INetResponse {
    private LbsGroupPhotoNew activity;

    GroupInfoResponse(LbsGroupPhotoNew context) {
        this.activity = context;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The cast is unchecked, so a reply that is not a JSON object throws here.
        JsonObject jsonObjects = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObjects)) {
            int identity = (int) jsonObjects.getNum("identity");
            // Other identity values leave the manage flag as it was, because this code never sets
            // it back to false.
            if (identity == 2 || identity == 1) {
                this.activity.setCanManage(true);
            }
            new GroupInfo();
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.parseJson(jsonObjects);
            GroupManager.INSTANCE.updateGroup(groupInfo);
        }
    }
}
