/*
 * Records on the device, under one preference key, that an account signed in with a verification
 * code, keeping a password MD5 as the value. A plain-password login stores the MD5 of that
 * password in the same slot, so it can serve as the old password when the password is changed.
 * Every check reads only whether that value is non-empty, and every clear removes the key, so the
 * pending and password-change checks always give the same answer.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.utils.Md5;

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
     * 用明文密码登陆时保存同样的记录(密码的md5), 修改密码时作为旧密码
     */
    public static void setPassword(final String password) {
        // Hashing happens here, so callers pass the plain password and only its digest is kept.
        setLoginWithVerifyCode(Md5.toMD5(password));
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
        return !TextUtils.isEmpty(getLoginWithVerifyCode());
    }

    /**
     * 清理掉保存的记录
     */
    public static void clearLoginWithVerifyCode() {
        SharedPrefHelper.remove(HAS_LOGIN_WITH_VERIFY_CODE_KEY);
    }

    /**
     * 验证码登陆后尚未设置密码: 登陆记录还在时算作待处理
     */
    public static boolean hasPendingStatus() {
        return hasLoginWithVerifyCode();
    }

    /**
     * 账号已正式登陆, 清掉待处理的记录
     */
    public static void clearPendingStatus() {
        clearLoginWithVerifyCode();
    }

    /**
     * 用验证码登陆的账号需要先修改(设置)密码
     */
    public static boolean isPasswordChangeRequired() {
        return hasLoginWithVerifyCode();
    }
}
