/*
 * Network response handler that loads group details into LbsGroupInfoFragment.
 * BaseNearbyUserFragment.checkResponse classifies the reply as NOERROR, NETWORKERROR or
 * OTHERERROR, with the JSON body as the pair's second item. On success, groupInfo is parsed,
 * cached in GroupManager and copied into pageSize and maxMemberCount, and the group and member
 * views are redrawn. On either error a toast is shown and onLoadGroupInfoFailed runs.
 * LbsGroupInfoFragment$11$2 is always posted last to finish the refresh and loading UI.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.util.Pair;

import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$11 implements INetResponse {
    final LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$11(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            // pair.second is read as a JsonObject here, but only the success and other-error
            // branches use it; the network-error branch ignores it.
            Pair pair = BaseNearbyUserFragment.checkResponse(jsonValue, iNetRequest);
            JsonObject jsonObject = (JsonObject) pair.second;
            switch ((BaseNearbyUserFragment.NoErrorResult) pair.first) {
                case NOERROR:
                    this.ownerFragment.groupInfo.parseJson(jsonObject);
                    // Cached only after parsing, so GroupManager holds the fresh fields rather
                    // than the previous ones.
                    GroupManager.INSTANCE.storeGroupInfo(this.ownerFragment.groupInfo);
                    // From here on, pageSize holds the viewer's userType, which the members
                    // screen later receives.
                    this.ownerFragment.pageSize = this.ownerFragment.groupInfo.userType;
                    this.ownerFragment.maxMemberCount = this.ownerFragment.groupInfo.maxMemberCount;
                    this.ownerFragment.updateGroupInfoViews();
                    this.ownerFragment.updateMemberViews();
                    break;
                case NETWORKERROR:
                    // Network failures show a fixed string resource instead of a server message.
                    Methods.showToast(this.ownerFragment.activity, 2131296320, false);
                    this.ownerFragment.onLoadGroupInfoFailed();
                    break;
                case OTHERERROR:
                    long num = jsonObject.getNum("error_code");
                    String string = jsonObject.getString("error_msg");
                    // Any code other than 27100 only toasts error_msg and reports failure; 27100
                    // also leaves the page.
                    if (num != 27100) {
                        Methods.showToast(string, false);
                        this.ownerFragment.onLoadGroupInfoFailed();
                        break;
                    }
                    Methods.showToast(string, false);
                    // For 27100 the page-closing runnable is queued before onLoadGroupInfoFailed
                    // is called.
                    this.ownerFragment.runOnUiThread(new LbsGroupInfoFragment$11$1(this));
                    this.ownerFragment.onLoadGroupInfoFailed();
                    break;
            }
        }
        // Reached after every switch branch and also when the reply is not a JSON object.
        this.ownerFragment.runOnUiThread(new LbsGroupInfoFragment$11$2(this));
    }
}
