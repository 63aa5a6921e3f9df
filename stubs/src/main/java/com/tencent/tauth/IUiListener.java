// Stand-in for the QQ connect SDK (com.tencent.tauth): the app's listener for sign-in, user info
// and share answers; onComplete gets a JSONObject.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
