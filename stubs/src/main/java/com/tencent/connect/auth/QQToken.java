// Stand-in for the QQ connect SDK (com.tencent.connect.auth): the app id and, once signed in,
// the open id and access token; the stand-in never signs in, so those stay empty.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
    public String getOpenId() { return openId; }
    public String getAccessToken() { return accessToken; }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
