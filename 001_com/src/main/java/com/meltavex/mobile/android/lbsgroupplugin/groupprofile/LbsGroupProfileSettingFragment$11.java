/*
 * Network callback for clearing the group's flash chat list. It is created once in
 * bindClickListeners and reached through $12 and $12$1 when action is 110. A true result posts
 * $11$1 to the UI thread and a false result shows a fixed failure toast. A network error shows a
 * fixed connection toast, and any other error gives no feedback.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$11 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$11(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object, false)) {
            if (object.getBool("result")) {
                fragment.activity.runOnUiThread(new LbsGroupProfileSettingFragment$11$1(this));
            } else {
                Toast.makeText(this.fragment.getActivity(), "服务删除失败", Toast.LENGTH_SHORT).show();
            }
        } else if (Methods.isNetworkError(object)) {
            Methods.showToast("请检查网络连接", false);
        }

    }
}
