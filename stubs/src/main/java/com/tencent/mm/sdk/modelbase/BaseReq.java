// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by Maven Central; the served open
// SDK uses other packages): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();
}
