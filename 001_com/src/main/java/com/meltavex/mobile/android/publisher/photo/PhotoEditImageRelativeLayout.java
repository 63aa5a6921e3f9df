/*
 * A RelativeLayout subclass whose onMeasure passes the parent's width and height specs straight to
 * RelativeLayout, so it is measured and laid out exactly like a plain RelativeLayout.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoEditImageRelativeLayout extends RelativeLayout {
    private int mMaxHeight;

    private int measuredHeight;
    private int measuredWidth;

    public PhotoEditImageRelativeLayout(Context context) {
        super(context);
    }

    public PhotoEditImageRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditImageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
