/*
 * Centres a text view's left compound drawable and its text together by shifting the canvas before
 * normal drawing.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 *  centerDrawable & Text
 */
public class ImageCenterSelectorTextView extends SelectorTextView {

    public ImageCenterSelectorTextView(Context context) {
        super(context);
    }

    public ImageCenterSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCenterSelectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas){
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                //文本宽度
                float textWidth = getPaint().measureText(getText().toString());
                //图文间隙
                int drawablePadding = getCompoundDrawablePadding();
                //图宽度
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                //图文总宽度
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half the width left over after the text, the drawable and the gap
                // between them; width 300, text 120, drawable 24 and padding 8 give (300 - 152) /
                // 2 = 74 px.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);//平移图片，居中
            }
        }
        // Without a left drawable, drawing is left unchanged.
        super.onDraw(canvas);
    }
}
