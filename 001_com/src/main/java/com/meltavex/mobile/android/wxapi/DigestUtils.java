package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.utils.Md5;

/**
 * Hex MD5 digests of share link parts (the psig of a shared link).
 */
public class DigestUtils {

    /** MD5 of the UTF-8 bytes of s, as lowercase hex. */
    public static String digestHex(String s) {
        return Md5.toMD5(s);
    }
}
