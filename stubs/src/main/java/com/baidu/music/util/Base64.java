// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): Base64 without line
// breaks.
package com.baidu.music.util;

public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
