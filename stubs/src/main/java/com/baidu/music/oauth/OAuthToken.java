// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.oauth), whose OAuth helper
// the app holds: an OAuth token with its client, session and expiry.
package com.baidu.music.oauth;

public class OAuthToken {
    private String accessToken;
    private String refreshToken;
    private String clientId;
    private String clientSecret;
    private String sessionKey;
    private String sessionSecret;
    private String scope;
    private long expiresTime;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String v) { accessToken = v; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String v) { refreshToken = v; }
    public String getClientId() { return clientId; }
    public void setClientId(String v) { clientId = v; }
    public String getClientSecret() { return clientSecret; }
    public void setClientSecret(String v) { clientSecret = v; }
    public String getSessionKey() { return sessionKey; }
    public void setSessionKey(String v) { sessionKey = v; }
    public String getSessionSecret() { return sessionSecret; }
    public void setSessionSecret(String v) { sessionSecret = v; }
    public String getScope() { return scope; }
    public void setScope(String v) { scope = v; }
    public long getExpiresTime() { return expiresTime; }
    public void setExpiresTime(long v) { expiresTime = v; }
}
