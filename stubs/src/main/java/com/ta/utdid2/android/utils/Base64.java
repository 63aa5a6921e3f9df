// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.android.utils): Base64 with
// android.util.Base64's flags (0 default, 2 no line wrap ...).
package com.ta.utdid2.android.utils;

public class Base64 {
    private Base64() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
