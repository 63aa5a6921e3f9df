/*
 * Builds styled text for a TextView from appended strings, spans and images, and colors the
 * current segment between two markers. Builder keeps a SpannableStringBuilder plus spanStart and
 * spanEnd. Appends move spanEnd to the end, color applies a ForegroundColorSpan over spanStart to
 * spanEnd, and markStart or next moves spanStart up so later colors skip earlier text. The add,
 * color, commit and next methods are aliases of the append, apply and mark ones. build sets the
 * text on the view and wraps the view in a RichTextHelper.
 */
package com.meltavex.mobile.android.live.comment.richText;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class RichTextHelper {


    private TextView textView;

    private RichTextHelper(TextView textView) {
        this.textView = textView;
    }

    /** Makes the text view visible. */
    public void show() {
        textView.setVisibility(android.view.View.VISIBLE);
    }


    public static class Builder {
        private SpannableStringBuilder builder = new SpannableStringBuilder();
        private TextView textView;
        /**
         * spanStart and spanEnd bound the segment that color applies to; clear resets both to 0,
         * and spanStart moves only through markStart or markSegmentStart.
         */
        private int spanStart = 0;
        private int spanEnd = 0;


        public Builder(TextView textView) {
            this.textView = textView;
        }


        public Builder applyColor(int color) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Example: appendString("ab"), next(), appendString("cd"), color(c) colors only "cd",
            // range 2 to 4; without next() the range would be 0 to 4.
            builder.setSpan(colorSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder appendImage(ImageSpan imageSpan) {
            // The image occupies one space character that carries the span, which is why spanEnd
            // advances by exactly 1.
            SpannableStringBuilder append = new SpannableStringBuilder(" ");
            append.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(append);
            spanEnd += 1;
            return this;
        }

        /**
         * 添加一个待加载的ImageSpan，参数为其代理类
         * @param imageSpanLoader ImageSpanLoader
         * @return this
         */
        public Builder appendNetImage(NetImageSpanLoader imageSpanLoader) {
            appendImage(imageSpanLoader.createSpan());
            // Marking right after the placeholder keeps later color calls off the image character.
            // The text is then set on the view so the tagged placeholder is already in the view
            // when the loaded image replaces it.
            markStart();
            textView.setText(builder);
            imageSpanLoader.startLoading();
            return this;
        }

        public Builder appendCharSequence(CharSequence cs) {
            builder.append(cs);
            spanEnd = builder.length();
            return this;
        }

        public Builder appendString(String text) {
            builder.append(text);
            spanEnd = builder.length();
            return this;
        }

        public RichTextHelper build() {
            textView.setText(builder);
            // The returned helper keeps only the view; further text changes need a Builder.
            return new RichTextHelper(textView);
        }


        public Builder clear() {
            builder.clear();
            spanStart = 0;
            spanEnd = 0;
            return this;
        }

        public Builder markStart() {
            spanStart = spanEnd;
            return this;
        }

        public Builder markSegmentStart() {
            spanStart = spanEnd;
            return this;
        }

        public Builder appendSpace() {
            builder.append(" ");
            spanEnd += 1;
            // After the space the segment restarts, so a following color call leaves the space
            // uncolored.
            markSegmentStart();
            return this;
        }

        // The calls below build the text segment by segment: add a segment, color it, commit it
        // to the view, then next() starts the following segment.

        public Builder addText(String text) {
            return appendString(text);
        }

        public Builder addSpannable(CharSequence cs) {
            return appendCharSequence(cs);
        }

        public Builder addImageSpan(ImageSpan imageSpan) {
            return appendImage(imageSpan);
        }

        public Builder addImageLoader(NetImageSpanLoader imageSpanLoader) {
            return appendNetImage(imageSpanLoader);
        }

        public Builder color(int color) {
            return applyColor(color);
        }

        /** Shows the text built so far in the view. */
        public Builder commit() {
            textView.setText(builder);
            return this;
        }

        public Builder next() {
            return markStart();
        }



    }


}
