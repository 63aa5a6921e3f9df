package com.obvadex.renren.android.lib.base.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 文字格式化
 */
public class StringUtils {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private static StringUtils instance;

    public static synchronized StringUtils instance() {
        if (instance == null) {
            instance = new StringUtils();
        }
        return instance;
    }

    public static StringUtils getInstance() {
        return instance();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** null显示为空串 */
    public static String formatEmptyText(String text) {
        return text == null ? "" : text;
    }

    /** 数量：10万以上以"万"、1亿以上以"亿"为单位 */
    public static String formatStarNum(long number) {
        return com.meltavex.mobile.android.utils.StringUtils.formatStarCount(number);
    }

    /** 只保留整数部分："12.50"得"12"，空串得"0" */
    public static String transWithStringJustSaveInterger(String number) {
        return com.meltavex.mobile.android.utils.StringUtils.integerPart(number);
    }

    public static boolean isHaveChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** 秒数格式化为"分:秒"，一小时以上为"时:分:秒" */
    public static String formateAudioDuaration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 依次拼接各段文字，null段按空串 */
    public String addText(String... texts) {
        StringBuilder builder = new StringBuilder();
        if (texts != null) {
            for (String text : texts) {
                if (text != null) {
                    builder.append(text);
                }
            }
        }
        return builder.toString();
    }

    /** 整段文字着色(colorRes是颜色资源) */
    public SpannableString getColorSpannable(Context context, String text, int colorRes) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
