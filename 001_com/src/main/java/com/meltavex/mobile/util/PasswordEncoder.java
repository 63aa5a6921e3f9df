package com.meltavex.mobile.util;

import com.meltavex.mobile.utils.Md5;

/**
 * 登录与系统帐号里保存的密码形式：明文密码的 md5
 */
public class PasswordEncoder {

    public static String encode(String password) {
        if (password == null) {
            return null;
        }
        return Md5.toMd5(password);
    }
}
