/*
 * Contract for a share channel: attach to the share fragment first, then either authorize with an
 * AuthCallback or share a ShareModel.
 */
package com.meltavex.mobile.android.wxapi;

/**
 * 用于实现具体的分享操作
 */
public interface ShareInterface {
    //初始化，依附到分享界面
    public void attach(WXEntryFragment wxEntryFragment);

    //授权操作
    void authorize(AuthCallback callback);
    //执行分享
    void share(ShareModel shareModel);

    public interface AuthCallback {
        void onAuthSuccess();

        void onAuthFailure();
    }
}
