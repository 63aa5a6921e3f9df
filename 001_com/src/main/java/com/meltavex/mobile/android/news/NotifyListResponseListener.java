/*
 * Handles the notify list response from a refresh. A JSON object without error goes to
 * ProcessUGCNewsHelper.saveNotifyList with false; errors and any other values are dropped without
 * a UI change or a callback to the page.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NotifyListResponseListener implements INetResponse {

    private NewsFragment fragment;

    NotifyListResponseListener(NewsFragment fragment) {
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue != null && jsonValue instanceof JsonObject) {
            JsonObject obj = (JsonObject) jsonValue;
            if (Methods.noError(req, obj)) {
                ProcessUGCNewsHelper.getInstance().saveNotifyList(obj, RenrenApplication.getContext(), false);
            }
        }
    }
}
