package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$6 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$6(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment)
    {
        fragment = paramLbsGroupProfileSettingFragment;
    }
    
    /**
     * Success is handed to the application handler. Every other path, including non-object
     * replies, clears loading here.
     */
    public void response(INetRequest paramINetRequest, JsonValue paramJsonValue)
    {
        if ((paramJsonValue instanceof JsonObject))
        {
            JsonObject localJsonObject = (JsonObject)paramJsonValue;
            if (Methods.noError(paramINetRequest, localJsonObject)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$6$1(this, localJsonObject));
            } else {
                if (Methods.isNetworkError(localJsonObject)) {
                    Methods.showToast(fragment.activity, R.string.net_status_bad, false);
                }
                fragment.setLoading(false);
            }
        }else{
                fragment.setLoading(false);
        }
    }
}
