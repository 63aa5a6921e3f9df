// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the app's listener for sign-in answers.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage message);
}
