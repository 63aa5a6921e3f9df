/*
 * Handles the server's reply about the special-push setting for NewsSettingFragment. A result of 0
 * turns the fragment's flag off and any other result turns it on; when Methods.noError rejects the
 * reply, the flag keeps its earlier value. Either way the switches are redrawn on the UI thread
 * and the flag is saved in SettingManager.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SpecialPushStateResponse implements INetResponse {
    final NewsSettingFragment fragment;

    SpecialPushStateResponse(final NewsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(final INetRequest request, final JsonValue response, final Throwable error) {
        final JsonObject jo = (JsonObject) response;
        if (Methods.noError(request, jo)) {
            final int result = (int) jo.getNum("result");
            if (result == 0) {
                this.fragment.specialPushEnabled = false;
            } else {
                this.fragment.specialPushEnabled = true;
            }
        }
        this.fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.refreshViews();
            }
        });
        SettingManager.getInstance().setSpecialPushEnabled(this.fragment.specialPushEnabled);
    }
}
