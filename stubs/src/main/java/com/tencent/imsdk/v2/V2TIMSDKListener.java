// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// Connection and login events; each does nothing unless the app overrides it.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
