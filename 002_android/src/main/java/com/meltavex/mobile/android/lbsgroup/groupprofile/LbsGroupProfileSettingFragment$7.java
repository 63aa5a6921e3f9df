/*
 * Network callback for a notify-type change, holding the requested type (1 or 2 from onChanged).
 * Success is posted to the application handler for $7$1 to apply, and a network error toasts
 * net_status_bad. In every case it then queues $7$2 to resync the switch with notifyType and
 * clears loading.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$7 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    final int                            notifyType;
    
    LbsGroupProfileSettingFragment$7(LbsGroupProfileSettingFragment owner, int position)
    {
        fragment = owner;
        notifyType = position;
    }
    
    public void response(INetRequest request, JsonValue jsonValue)
    {
        JsonObject jsonObject = (JsonObject)jsonValue;
        if (Methods.noError(request, jsonObject)) {
            RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$7$1(this, jsonObject));
        } else if (Methods.isNetworkError(jsonObject))
            Methods.showToast(fragment.activity, R.string.net_status_bad, false);
        // After a failed change notifyType keeps its old value, so this resync puts the switch
        // back to the previous state.
        fragment.runOnUiThread(new LbsGroupProfileSettingFragment$7$2(this));
        fragment.setLoading(false);
    }
}
