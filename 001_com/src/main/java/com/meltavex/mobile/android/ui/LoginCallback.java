package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 桌面启动时自动登录的回应: 记下会话 key, 然后取新鲜事和计数
 */
public class LoginCallback implements INetResponse {

    private final Desktop desktop;

    public LoginCallback(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        if (result == null || !Methods.noError(request, result)) {
            return;
        }
        desktop.accountKey = result.getString("session_key", desktop.accountKey);
        desktop.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                desktop.loaded.set(false);
                desktop.refresh();
                desktop.requestUpdates();
            }
        });
    }
}
