/*
 * Replaces tagged placeholder spans in a TextView's current text with a given span, then sets the
 * edited text back on the view.
 */
package com.meltavex.mobile.android.live.comment.richText;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class ReplaceImageSpanHelper {
    public static void replaceSpan(TextView textView, ImageSpan span, String tag, boolean isReturnFirst) {
        // The tag may be null; matchesTag then fails for every span and the text is set back
        // unchanged.
        if (textView == null || span == null) {
            throw new IllegalArgumentException("error arguments");
        }
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(textView.getText());
        int len = spannableString.length();
        ReplaceImageSpan[] replaceImageSpans = spannableString.getSpans(0, len, ReplaceImageSpan.class);
        for (ReplaceImageSpan replaceImageSpan : replaceImageSpans) {
            if (replaceImageSpan != null && replaceImageSpan.matchesTag(tag)) {
                int start = spannableString.getSpanStart(replaceImageSpan);
                int end = spannableString.getSpanEnd(replaceImageSpan);
                spannableString.removeSpan(replaceImageSpan);
                // The new span takes the exact range of the removed placeholder, so it covers the
                // same characters.
                spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isReturnFirst) {
                    break;
                }
            }
        }
        // Setting the text again is what makes the view redraw with the swapped span.
        textView.setText(spannableString);
    }
}
