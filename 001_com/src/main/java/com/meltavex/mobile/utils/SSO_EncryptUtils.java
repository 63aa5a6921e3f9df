package com.meltavex.mobile.utils;

import com.meltavex.renren_account_manager.util.EncryptUtil;

/**
 * 单点登录时第三方应用拿到的用户密钥的解密（与账号管理器同一套 AES 加解密）。
 */
public class SSO_EncryptUtils {

    /**
     * Decrypts hex AES text with the app's secret key (its UTF-8 bytes are the AES key, so it must
     * be 16, 24 or 32 bytes long).
     */
    public static String decrypt(String data, String secretKey) throws Exception {
        return EncryptUtil.decrypt(data, secretKey.getBytes("UTF-8"));
    }
}
