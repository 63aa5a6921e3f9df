package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.drawable.LeftRoundedDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 左边两个角为圆角的图片
 */
public class LeftRoundedImageView extends AutoAttachRecyclingImageView {

    private float radius;

    public LeftRoundedImageView(Context context) {
        super(context);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public LeftRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        if (getDrawable() != null) {
            setImageDrawable(getDrawable());
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable instanceof LeftRoundedDrawable ? drawable
                : LeftRoundedDrawable.toLeftRounded(drawable, getScaleType(), radius, 0, 0));
    }
}
