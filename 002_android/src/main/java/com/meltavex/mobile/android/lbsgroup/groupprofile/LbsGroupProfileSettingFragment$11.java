/*
 * Network callback for the server history-clear request started from the action-110 confirmation
 * dialog. If the response passes Methods.noError and result is true, the clear broadcast is queued
 * on the UI thread. If result is false, a failure toast is shown. A network error shows a
 * connectivity toast, and any other error produces no message.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$11 implements INetResponse
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$11(LbsGroupProfileSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public void response(INetRequest request, JsonValue jsonValue)
    {
        JsonObject jsonObject = (JsonObject)jsonValue;
        if (Methods.noError(request, jsonObject, false))
        {
            if (!jsonObject.getBool("result")) {
                Toast.makeText(fragment.getBaseActivity(), "服务删除失败", Toast.LENGTH_SHORT).show();
            } else {
                fragment.activity.runOnUiThread(new LbsGroupProfileSettingFragment$11$1(this));
            }
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToast("请检查网络连接", false);
        }
    }
}
