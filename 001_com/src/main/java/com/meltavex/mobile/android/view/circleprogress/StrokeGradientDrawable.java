/*
 * Wraps a GradientDrawable and keeps copies of its fill colour, corner radius, stroke colour and
 * stroke width, so these can be read back through getters. Each setter stores its value and then
 * applies it to the wrapped drawable.
 */
package com.meltavex.mobile.android.view.circleprogress;

import android.graphics.drawable.GradientDrawable;

public class StrokeGradientDrawable {

    private GradientDrawable mGradientDrawable;
    private int mFillColor;
    private float mCornerRadius;
    private int mStrokeColor;
    private int mStrokeWidth;


    public StrokeGradientDrawable(GradientDrawable gradientDrawable) {
        this.mGradientDrawable = gradientDrawable;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public GradientDrawable getDrawable() {
        return mGradientDrawable;
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setFillColor(int fillColor) {
        this.mFillColor = fillColor;
        mGradientDrawable.setColor(fillColor);
    }

    /** Same as setFillColor; the name MorphingAnimation animates as "color". */
    public void setColor(int color) {
        setFillColor(color);
    }

    public void setCornerRadius(float cornerRadius) {
        this.mCornerRadius = cornerRadius;
        mGradientDrawable.setCornerRadius(cornerRadius);
    }

    public void setStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
        // setStroke needs width and colour together, so the cached width is sent again. It is 0
        // until setStrokeWidth has been called.
        mGradientDrawable.setStroke(getStrokeWidth(),
                strokeColor);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        // Reuses the cached colour, which stays 0 (transparent) until setStrokeColor runs.
        mGradientDrawable.setStroke(strokeWidth,
                getStrokeColor());
    }

}
