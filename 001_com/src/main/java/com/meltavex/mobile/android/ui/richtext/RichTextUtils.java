package com.meltavex.mobile.android.ui.richtext;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

/**
 * Helpers for the rich text of a blog: the emotions offered in its editor and the markup its
 * plain text is sent as.
 */
public class RichTextUtils {

    /** The emotions offered in the blog editor's grid: the emotions installed on the device. */
    public static ImageAdapter getBlogEmotionAdapter(Context context) {
        return EmotionTools.getMountedAdapter(context);
    }

    /** The emotions offered in an emotion panel: the emotions installed on the device. */
    public static ImageAdapter getEmotionAdapter(Context context) {
        return EmotionTools.getMountedAdapter(context);
    }

    public static ImageAdapter createEmotionAdapter(Context context) {
        return getEmotionAdapter(context);
    }

    /** The text with its emotion codes shown as their images. */
    public static CharSequence toRichText(String text) {
        return EmotionTools.applyEmotionSpans(text == null ? "" : text);
    }

    /**
     * The text typed in the blog editor as the blog's markup: markup characters are escaped and
     * each line break becomes a break tag.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        String escaped = TextUtils.htmlEncode(content);
        return escaped.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "<br/>");
    }
}
