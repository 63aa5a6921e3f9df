package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 输入框页取内容/来源信息的回应: 信息到了之后@按钮才按悄悄话状态变为可用
 */
public class ServiceCallback implements INetResponse {

    private final InputEditorActivity activity;

    public ServiceCallback(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        if (result == null || !Methods.noError(request, result, false)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.whisperState = 0;
                AtButtonState.update(activity);
            }
        });
    }
}
