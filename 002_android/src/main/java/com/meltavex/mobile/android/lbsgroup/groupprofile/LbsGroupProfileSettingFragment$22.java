/*
 * Network callback for the quit-group request. If a JSON object passes Methods.noError with code
 * 1, it sets userType to 4 and queues the local leave step. Any other code toasts the server's
 * summary, and a network error shows net_status_bad. Whatever the outcome, including non-object
 * responses, the loading indicator is cleared at the end.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$22 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$22(LbsGroupProfileSettingFragment owner)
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
                if ((int)jsonObject.getNum("code") == 1)
                {
                    // userType changes before the database step runs. Value 4 is the one
                    // bindActionButtons uses to hide the secondary item.
                    fragment.userType = 4;
                    DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$22$1(this));
                }
                else
                {
                    Methods.showToast(jsonObject.getString("summary"), false);
                }
            }
            else if (Methods.isNetworkError(jsonObject)) {
                Methods.showToast(fragment.activity, R.string.net_status_bad, false);
            }
        }
        fragment.setLoading(false);
    }
}
