// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.android.utils), whose other
// classes the app holds: string checks.
package com.ta.utdid2.android.utils;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
