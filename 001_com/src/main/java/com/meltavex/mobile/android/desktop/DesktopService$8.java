package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Result of the last-tag request: the tag the server returns is kept as "last_tag" in the
 * "setting" preferences, so the next request starts from it. Errors are shown only while the
 * activity is still open.
 */
class DesktopService$8 implements INetResponse {
    private DesktopService service;
    private Activity activity;

    DesktopService$8(DesktopService service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, JsonObject obj) {
        boolean showError = activity != null && !activity.isFinishing();
        if (!Methods.noError(request, obj, showError)) {
            return;
        }
        String tag = obj.getString("tag");
        if (!TextUtils.isEmpty(tag)) {
            service.context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("last_tag", tag)
                    .commit();
        }
    }

}
