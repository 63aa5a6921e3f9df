/*
 * Removes every whitespace character and every character in the Unicode block U+0600 to U+06FF
 * from a name; null or empty input gives an empty string.
 */
package com.meltavex.mobile.android.live.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameUtil {

    public static String stripWhitespaceAndArabic(String raw){
        if(TextUtils.isEmpty(raw)) return "";
        Pattern pattern = Pattern.compile("\\s|[\u0600-\u06ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(raw);
        String dest = m.replaceAll("");
        return dest;
    }

}
