// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// Keeps the device's push settings for offline messages.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private final V2TIMManager manager;
    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (config == null || config.getToken() == null) {
            manager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid config");
            return;
        }
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            manager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        this.config = config;
        manager.succeed(callback);
    }

    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }
}
