// Stand-in for the QQ connect SDK (com.tencent.connect, not served by Maven Central): asks for the
// signed-in user's profile; the stand-in never signs in, so the answer is an error saying so.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.BaseApi;
import com.tencent.tauth.IUiListener;

public class UserInfo extends BaseApi {
    public UserInfo(Context context, QQToken token) {
        super(token);
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            answerError(listener, ERROR_NOT_SIGNED_IN, "not signed in");
            return;
        }
        throw new IllegalStateException("a signed-in token cannot exist in the stand-in");
    }
}
