package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.SharedPrefHelper;

public final class LoginStatusHelper {

    /**
     * 保存验证码登陆记录的key
     */
    public static final String HAS_LOGIN_WITH_VERIFY_CODE_KEY = "has_login_with_verify_code";

    /**
     * 保存有登陆获得verifyCode直接登陆的记录
     */
    public static void setLoginWithVerifyCode(final String md5Pwd) {
        SharedPrefHelper.putString(HAS_LOGIN_WITH_VERIFY_CODE_KEY, md5Pwd);
    }

    /**
     * 获得保存的记录
     */
    public static String getLoginWithVerifyCode() {
        return SharedPrefHelper.getString(HAS_LOGIN_WITH_VERIFY_CODE_KEY);
    }

    /**
     * 判断在当前手机上是否有直接获得verifyCode登陆的迹象
     */
    public static boolean hasLoginWithVerifyCode() {
        // Any non-empty stored value counts as a record, so storing an empty string reads the same
        // as clearing the key.
        return !TextUtils.isEmpty(getLoginWithVerifyCode());
    }

    /**
     * 清理掉保存的记录
     */
    public static void clearLoginWithVerifyCode() {
        // Removes the key, after which hasLoginWithVerifyCode returns false until a new value is
        // stored.
        SharedPrefHelper.remove(HAS_LOGIN_WITH_VERIFY_CODE_KEY);
    }
}
