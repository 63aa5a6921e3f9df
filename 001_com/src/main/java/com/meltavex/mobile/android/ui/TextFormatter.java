package com.meltavex.mobile.android.ui;

import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.ui.emotion.EmotionTools;

/**
 * Emotion codes such as "(笑)" in chat and comment texts become their images.
 */
public class TextFormatter {

    /**
     * null when the text holds no emotion code.
     */
    public static SpannableStringBuilder formatEmoji(String text) {
        if (text == null) {
            return null;
        }
        return EmotionTools.applySpans(text);
    }

    /**
     * The text with its emotion codes as images, or the plain text when it has none.
     */
    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder spans = formatEmoji(text);
        return spans != null ? spans : text;
    }
}
