package com.obvadex.renren.android.lib.base.utils;

import com.meltavex.mobile.utils.Base64;

/**
 * Base64 text of bytes (the project's Base64 codec).
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data);
    }
}
