package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 正方形的图片：高度跟宽度一样
 */
public class SquareImageView extends AutoAttachRecyclingImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
