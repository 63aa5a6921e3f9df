/*
 * Callbacks that a login helper calls: close the host, fetch the profile, finish the login.
 */
package com.meltavex.mobile.android.wxapi;

/**
 * 第三方登录流程的回调接口
 */
public interface LoginInterface {

    void finishActivity();

    void fetchUserInfo();

    void completeLogin(boolean isNewAccount);
}
