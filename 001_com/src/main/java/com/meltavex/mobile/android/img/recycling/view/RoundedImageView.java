package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.drawable.RoundedDrawable;

/**
 * 把显示的图片画成圆角(可带描边)。没有设置圆角半径时画成圆形。
 */
public class RoundedImageView extends AutoAttachRecyclingImageView {

    /** 小于0表示圆形 */
    private float cornerRadius = -1;
    private int borderWidth = 0;
    private int borderColor = 0xffffffff;
    private Bitmap defaultBitmap;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshRounded();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshRounded();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            refreshRounded();
        }
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    public void setOval(boolean oval) {
        setCornerRadius(oval ? -1f : 0f);
    }

    public void setBorderWidth(int width) {
        if (borderWidth != width) {
            borderWidth = width;
            refreshRounded();
        }
    }

    public void setBorderColor(int color) {
        if (borderColor != color) {
            borderColor = color;
            refreshRounded();
        }
    }

    /** 设置空白时显示的位图；无参时显示已设置的那张 */
    public void setDefaultBitmap(Bitmap bitmap) {
        defaultBitmap = bitmap;
        setDefaultBitmap();
    }

    public void setDefaultBitmap() {
        if (defaultBitmap != null) {
            setImageDrawable(new BitmapDrawable(getResources(), defaultBitmap));
        }
    }

    private void refreshRounded() {
        Drawable current = getDrawable();
        if (current != null) {
            setImageDrawable(current);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(RoundedDrawable.toRounded(drawable, getScaleType(), cornerRadius, borderWidth, borderColor));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId));
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        Drawable current = getDrawable();
        if (current instanceof RoundedDrawable) {
            ((RoundedDrawable) current).setScaleType(scaleType);
        }
    }
}
