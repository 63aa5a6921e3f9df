/*
 * Handles the group profile reply requested by fetchGroupProfile. parseResponse sorts the reply
 * into an outcome and a JSON object. On NOERROR, the fragment's groupInfo is filled from the JSON
 * and stored through GroupManager, the head image is reloaded, and the Session row whose sid
 * equals the group id gets the new main URL. A network error shows a toast, other errors show
 * error_msg, and error code 27100 also leaves the page.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.util.Pair;

import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoEditFragment$3 implements INetResponse {
    final LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$3(LbsGroupInfoEditFragment lbsGroupInfoEditFragment) {
        this.fragment = lbsGroupInfoEditFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable arg2) {
        // A non-object response, null included, is ignored without any message.
        if (response instanceof JsonObject) {
            Pair result = BaseNearbyUserFragment.parseResponse(response, request);
            JsonObject responseJson = (JsonObject) result.second;
            switch ((BaseNearbyUserFragment.NoErrorResult) result.first) {
                case NOERROR:
                    System.out.println("json data:" + responseJson.toJsonString());
                    // groupInfo is filled in place, so $4 reads the new head URL from this same
                    // object.
                    this.fragment.groupInfo.parseJson(responseJson);
                    GroupManager.INSTANCE.storeGroupInfo(this.fragment.groupInfo);
                    this.fragment.loadHeadImage();
                    Session session = (Session) new Select().from(Session.class).where("sid = ?", Long.valueOf(this.fragment.groupInfo.groupId)).executeSingle();
                    // When no Session row matches, nothing is saved.
                    if (session != null) {
                        session.largeHeadUrl = this.fragment.groupInfo.mainUrl;
                        session.save();
                        return;
                    }
                    return;
                case NETWORKERROR:
                    Methods.showToast(this.fragment.activity, 2131756360, false);
                    return;
                case OTHERERROR:
                    long errorCode = responseJson.getNum("error_code");
                    String errorMsg = responseJson.getString("error_msg");
                    // For this code the page is popped on the UI thread after the toast; other
                    // codes only show the message.
                    if (errorCode == 27100) {
                        Methods.showToast(errorMsg, false);
                        this.fragment.runOnUiThread(new LbsGroupInfoEditFragment$3$1(this));
                        return;
                    }
                    Methods.showToast(errorMsg, false);
                    return;
                // Any other outcome does nothing.
                default:
                    return;
            }
        }
    }
}
