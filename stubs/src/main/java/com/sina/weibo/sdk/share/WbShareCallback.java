// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share): the app's callback for a share's answer.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
