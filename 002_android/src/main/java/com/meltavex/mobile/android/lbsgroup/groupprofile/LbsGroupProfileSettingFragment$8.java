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
    
    LbsGroupProfileSettingFragment$8(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment)
    {
        fragment = paramLbsGroupProfileSettingFragment;
    }
    
    public void response(INetRequest paramINetRequest, JsonValue paramJsonValue)
    {
        if ((paramJsonValue instanceof JsonObject))
        {
            JsonObject localJsonObject = (JsonObject)paramJsonValue;
            if (Methods.noError(paramINetRequest, localJsonObject))
            {
                // Copies role, notify type and visible type from the parsed reply. Views are
                // updated on the UI thread. Non-object replies are ignored.
                fragment.groupInfo.parseJson(localJsonObject);
                fragment.userType = fragment.groupInfo.userType;
                fragment.notifyType = fragment.groupInfo.notifyType;
                this.fragment.visibleType = this.fragment.groupInfo.visibleType;
                fragment.runOnUiThread(new LbsGroupProfileSettingFragment$8$1(this));
            }
            else if (Methods.isNetworkError(localJsonObject))
            {
                Methods.showToast(fragment.activity, R.string.net_status_bad, false);
            }
        }
    }
}
