/*
 * A VerticalImageSpan that also carries a numeric id and a boolean flag. Each constructor only
 * forwards its arguments to the matching parent constructor. The id has a getter and a setter,
 * while the flag can only be set through this class.
 */
package com.meltavex.mobile.android.live.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.meltavex.mobile.android.utils.VerticalImageSpan;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReplacedVerticalImageSpan extends VerticalImageSpan {
    private long id;
    /**
     * Held in an AtomicBoolean, so a value set on one thread is visible to other threads; it
     * starts false.
     */
    private AtomicBoolean flag  =new AtomicBoolean(false);
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    
    public void setFlag(boolean flag) {
        this.flag.set(flag);
    }


    /**
     * The id stays 0 and the flag stays false until their setters are called.
     */
    public ReplacedVerticalImageSpan(Bitmap b) {
        super(b);
    }

    public ReplacedVerticalImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public ReplacedVerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public ReplacedVerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public ReplacedVerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public ReplacedVerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public ReplacedVerticalImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public ReplacedVerticalImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public ReplacedVerticalImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public ReplacedVerticalImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public ReplacedVerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public ReplacedVerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
