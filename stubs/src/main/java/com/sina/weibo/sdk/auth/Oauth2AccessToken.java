// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): a signed-in user's id and access token
// with its expiry; valid while it has a token that has not expired.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** A token valid for expiresInSeconds from now. */
    public Oauth2AccessToken(String token, String expiresInSeconds) {
        setToken(token);
        setExpiresIn(expiresInSeconds);
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid == null ? "" : uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token == null ? "" : token; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken == null ? "" : refreshToken; }
    public long getExpiresTime() { return expiresTime; }
    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }

    public void setExpiresIn(String seconds) {
        if (seconds != null && seconds.length() > 0 && !"0".equals(seconds)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(seconds) * 1000L;
        }
    }
}
