/*
 * Network callback for the group-info fetch made when the enter animation ends. A JSON object that
 * passes Methods.noError is parsed into groupInfo, and the fragment's userType, notifyType and
 * visibleType are copied from it. $8$1 then redraws on the UI thread. A network error toasts
 * net_status_bad; other failures and non-object responses are ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$8 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$8(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    public void response(INetRequest request, JsonValue jsonValue)
    {
        if ((jsonValue instanceof JsonObject))
        {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(request, jsonObject))
            {
                fragment.groupInfo.parseJson(jsonObject);
                // The copies must follow parseJson, because the fragment's own fields, not
                // groupInfo's, drive updateRoleViews and bindActionButtons.
                fragment.userType = fragment.groupInfo.userType;
                fragment.notifyType = fragment.groupInfo.notifyType;
                this.fragment.visibleType = this.fragment.groupInfo.visibleType;
                fragment.runOnUiThread(new LbsGroupProfileSettingFragment$8$1(this));
            }
            else if (Methods.isNetworkError(jsonObject))
            {
                Methods.showToast(fragment.activity, R.string.net_status_bad, false);
            }
        }
    }
}
