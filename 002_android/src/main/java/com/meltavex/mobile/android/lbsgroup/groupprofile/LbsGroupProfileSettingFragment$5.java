/*
 * Network callback for the visibility-type update. A JSON object that passes Methods.noError is
 * posted to the application handler for $5$1 to inspect, and a network error shows net_status_bad.
 * Non-object responses and other errors give no feedback. The fragment's visibleType is not
 * changed here.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$5 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$5(LbsGroupProfileSettingFragment owner)
    {
        fragment = owner;
    }
    
    public void response(INetRequest request, JsonValue jsonValue)
    {
        if ((jsonValue instanceof JsonObject))
        {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(request, jsonObject)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$5$1(this, jsonObject));
            } else if (Methods.isNetworkError(jsonObject))
                Methods.showToast(fragment.activity, R.string.net_status_bad, false);
        }
    }
}
