/*
 * Turns HTML strings into displayable text, choosing the Html.fromHtml overload that matches the
 * device's API level.
 */
package com.meltavex.mobile.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlUtil {

    /**
     * 获取html文本
     */
    public static String toPlainText(String value) {
        Spanned sp = Html.fromHtml(value);
        return sp.toString();
    }

    public static void setHtmlText(TextView textView, String value) {
        // API 24 and later take an explicit flag. Compact mode separates block elements with
        // single line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(value));
        }
    }

}
