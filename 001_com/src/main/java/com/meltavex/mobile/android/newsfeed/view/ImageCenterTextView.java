/*
 * TextView that centres its text together with a left or right compound drawable by shifting the
 * canvas before the normal TextView drawing runs.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ImageCenterTextView extends TextView {
    public ImageCenterTextView(Context context) {
        super(context);
    }

    public ImageCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft= getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            // Content width is text plus drawable plus padding. For example, view width 300, text
            // 100, drawable 40 and padding 10 give 150, so the canvas shifts right by 75.
            float bodyTextWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyTextWidth) / 2, 0.0f);
        }

        // 右侧图片
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableRight.getIntrinsicWidth();
            float bodyTextWidth = textWidth + drawableWidth + drawablePadding;
            // Right padding is set to the unused width (150 in that example) before the same half
            // shift. When both drawables exist, the two shifts add up.
            setPadding(0, 0, (int)(getWidth() - bodyTextWidth), 0);
            canvas.translate((getWidth() - bodyTextWidth) / 2, 0.0f);
        }
        super.onDraw(canvas);
    }
}
