/*
 * Handles the group info response. BaseNearbyUserFragment.parseResponse splits it into a result
 * kind and a data object. On success the data fills groupInfo, which is then cached in
 * GroupManager, and its load type and admin flag are copied into the fragment before a UI refresh
 * and a full reload are triggered. A network error or server error shows a toast and clears
 * loading, and error code 27100 also pops the fragment. Whatever the outcome,
 * LbsGroupInfoFragment$11$2 is posted to finish the refresh.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.util.Pair;

import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$11 implements INetResponse {
    final LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$11(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        // Non-object values skip the switch, but they still reach the final post at the end.
        if (value instanceof JsonObject) {
            Pair pair = BaseNearbyUserFragment.parseResponse(value, request);
            JsonObject data = (JsonObject) pair.second;
            switch ((BaseNearbyUserFragment.NoErrorResult) pair.first) {
                case NETWORKERROR:
                    Methods.showToast(this.fragment.activity, 2131756360, false);
                    LbsGroupInfoFragment.clearLoading(fragment);
                    break;
                case NOERROR:
                    // parseJson must run first, because storeGroupInfo, lastLoadType and editMode
                    // all read the freshly parsed fields.
                    fragment.groupInfo.parseJson(data);
                    GroupManager.INSTANCE.storeGroupInfo(fragment.groupInfo);
                    this.fragment.lastLoadType = this.fragment.groupInfo.loadType;
                    LbsGroupInfoFragment target = this.fragment;
                    // Edit mode follows the parsed admin flag, so only admins get it.
                    target.editMode = fragment.groupInfo.isAdmin;
                    LbsGroupInfoFragment.callRefreshUiOnMainThread(this.fragment);
                    LbsGroupInfoFragment.callReloadFullData(this.fragment);
                    break;
                case OTHERERROR:
                    long errorCode = data.getNum("error_code");
                    String errorMessage = data.getString("error_msg");
                    // For error 27100 the page is also left by popping the fragment after the
                    // toast; other server errors keep the user on the page.
                    if (errorCode == 27100L) {
                        Methods.showToast(errorMessage, false);
                        this.fragment.runOnUiThread(new LbsGroupInfoFragment$11$1(this));
                        LbsGroupInfoFragment.clearLoading(fragment);
                    } else {
                        Methods.showToast(errorMessage, false);
                        LbsGroupInfoFragment.clearLoading(fragment);
                    }
            }
        }

        this.fragment.runOnUiThread(new LbsGroupInfoFragment$11$2(this));
    }
}
