package com.meltavex.mobile.android.view.circleprogress;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A button whose shape (corner radius, size, fill and stroke colours) and text morph to the
 * values of a Params, animated through MorphingAnimation or at once when the duration is 0.
 * The background is a state list of two StrokeGradientDrawables, normal and pressed.
 */
public class MorphingButton extends Button {

    private StrokeGradientDrawable mDrawableNormal;
    private StrokeGradientDrawable mDrawablePressed;

    private int mWidth;
    private int mHeight;
    private int mColor;
    private int mCornerRadius;
    private int mStrokeWidth;
    private int mStrokeColor;

    private boolean mAnimationInProgress;
    /** The last params morphed to, for restoreState(). */
    private Params mLastParams;

    public MorphingButton(Context context) {
        super(context);
        initView();
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mDrawableNormal = createDrawable(mColor, mCornerRadius, mStrokeWidth);
        mDrawablePressed = createDrawable(mColor, mCornerRadius, mStrokeWidth);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, mDrawablePressed.getDrawable());
        background.addState(new int[]{}, mDrawableNormal.getDrawable());
        setBackgroundDrawable(background);
    }

    private StrokeGradientDrawable createDrawable(int color, int cornerRadius, int strokeWidth) {
        StrokeGradientDrawable drawable = new StrokeGradientDrawable(new GradientDrawable());
        drawable.getDrawable().setShape(GradientDrawable.RECTANGLE);
        drawable.setFillColor(color);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStrokeColor(color);
        drawable.setStrokeWidth(strokeWidth);
        return drawable;
    }

    public StrokeGradientDrawable getDrawableNormal() {
        return mDrawableNormal;
    }

    public boolean isAnimationInProgress() {
        return mAnimationInProgress;
    }

    /** Morphs to the given shape; ignored while another morph runs. */
    public void morph(final Params params) {
        if (mAnimationInProgress) {
            return;
        }
        mLastParams = params;
        mDrawablePressed.setFillColor(params.colorPressed);
        mDrawablePressed.setCornerRadius(params.cornerRadius);
        mDrawablePressed.setStrokeColor(params.strokeColor);
        mDrawablePressed.setStrokeWidth(params.strokeWidth);

        if (params.duration == 0 || getLayoutParams() == null) {
            morphWithoutAnimation(params);
        } else {
            morphWithAnimation(params);
        }

        mColor = params.color;
        mCornerRadius = params.cornerRadius;
        mStrokeWidth = params.strokeWidth;
        mStrokeColor = params.strokeColor;
    }

    /** Puts the button back into the last shape it was morphed to, without animation. */
    public void restoreState() {
        if (mLastParams == null || mAnimationInProgress) {
            return;
        }
        morphWithoutAnimation(mLastParams);
    }

    private void morphWithoutAnimation(Params params) {
        mDrawableNormal.setFillColor(params.color);
        mDrawableNormal.setCornerRadius(params.cornerRadius);
        mDrawableNormal.setStrokeColor(params.strokeColor);
        mDrawableNormal.setStrokeWidth(params.strokeWidth);

        if (params.width != 0 && params.height != 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = params.width;
                layoutParams.height = params.height;
                setLayoutParams(layoutParams);
            }
            mWidth = params.width;
            mHeight = params.height;
        }
        setText(params.text);
        if (params.animationListener != null) {
            params.animationListener.onAnimationEnd2();
        }
    }

    private void morphWithAnimation(final Params params) {
        mAnimationInProgress = true;
        setText(null);
        int fromWidth = getWidth();
        int fromHeight = getHeight();
        int toWidth = params.width != 0 ? params.width : fromWidth;
        int toHeight = params.height != 0 ? params.height : fromHeight;

        MorphingAnimation.Params animationParams = MorphingAnimation.Params.obtain(this)
                .setColors(mColor, params.color)
                .setStrokeWidths(mStrokeWidth, params.strokeWidth)
                .setStrokeColors(mStrokeColor, params.strokeColor)
                .setCornerRadius(mCornerRadius, params.cornerRadius)
                .setHeights(fromHeight, toHeight)
                .setWidths(fromWidth, toWidth)
                .setDuration(params.duration)
                .setListener(new MorphingAnimation.Listener() {
                    @Override
                    public void onAnimationEnd2() {
                        mAnimationInProgress = false;
                        setText(params.text);
                        if (params.animationListener != null) {
                            params.animationListener.onAnimationEnd2();
                        }
                    }
                });
        mWidth = toWidth;
        mHeight = toHeight;
        new MorphingAnimation(animationParams).start();
    }

    /** Target shape of a morph; a fluent builder. */
    public static class Params {
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int colorPressed;
        private int duration;
        private int strokeWidth;
        private int strokeColor;
        private String text;
        private MorphingAnimation.Listener animationListener;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params animationListener(MorphingAnimation.Listener animationListener) {
            this.animationListener = animationListener;
            return this;
        }
    }
}
