// Stand-in for a missing part of the Baidu music SDK (com.baidu.utils): text checks.
package com.baidu.utils;

public class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** "1, 2,,3 " gives "1,2,3": each comma-separated item trimmed, empty items dropped. */
    public static String trimStrs(String list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list.split(",")) {
            String t = item.trim();
            if (t.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(t);
            }
        }
        return sb.toString();
    }
}
