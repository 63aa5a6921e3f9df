// Stand-in for the one-click sign-in SDK (com.rich.oauth.callback, not served by Maven Central):
// the answer to RichAuth.preLogin, whether the carrier can offer this phone's number.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMessage);
}
