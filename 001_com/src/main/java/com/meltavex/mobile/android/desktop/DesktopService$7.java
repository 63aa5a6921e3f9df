package com.meltavex.mobile.android.desktop;

import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Result of the device info report. It runs in the background, so an error is only logged.
 */
class DesktopService$7 implements INetResponse {
    private DesktopService service;

    DesktopService$7(DesktopService service) {this.service = service;}

    @Override
    public void response(INetRequest request, JsonObject obj) {
        if (Methods.noError(request, obj, false)) {
            Log.d("DesktopService", "device info reported");
        } else {
            Log.w("DesktopService", "device info report failed: " + (obj == null ? null : obj.toJsonString()));
        }
    }

}
