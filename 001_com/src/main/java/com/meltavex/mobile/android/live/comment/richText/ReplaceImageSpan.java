/*
 * An image span that carries a string tag, so a placeholder can later be found and swapped for the
 * loaded image.
 */
package com.meltavex.mobile.android.live.comment.richText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.VerticalImageSpan;

public class ReplaceImageSpan extends VerticalImageSpan {
    private String tag;

    public ReplaceImageSpan(Drawable drawable) {
        super(drawable, 1);
    }

    public ReplaceImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public ReplaceImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, 1);
    }

    public ReplaceImageSpan(Bitmap b) {
        super(b);
    }

    public boolean matchesTag(String tag) {
        // A null or empty own tag never matches, so untagged spans are never replaced; otherwise
        // the comparison is exact string equality.
        return !TextUtils.isEmpty(this.tag) && this.tag.equals(tag);
    }

	public ReplaceImageSpan setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
